/*
 * Holds one page of a course's play queue: the course, its teacher, the chapters and one AudioTile
 * per chapter, plus the server's hasMore flag for earlier and later pages. parsePlayList builds it
 * from a JSON reply and fills in the current user and student ids and values saved in the local
 * course and chapter tables. The static helpers turn hasMore and LOAD_TYPE into paging decisions,
 * and chapterEntityList and audioTiles are built in the same order.
 */
package zgxt.business.mediaplay.audio.play.data.model.play;

import business.interfaces.BusinessTransfer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import service.media.model.AudioTile;

import uniform.custom.bean.ChapterEntity;
import uniform.custom.bean.CourseEntity;
import uniform.custom.bean.TeacherEntity;

import zgxt.business.mediaplay.audio.play.data.dao.ChapterEntityTable;
import zgxt.business.mediaplay.audio.play.data.dao.CourseEntityTable;
import zgxt.business.mediaplay.audio.play.listener.PlaybackManager;

public class PlayQueueListEntity implements Serializable {

    public CourseEntity courseEntity = new CourseEntity();
    public TeacherEntity teacherEntity = new TeacherEntity();
    /**
     * Kept in server order; getPreOrNextChapterId reads its first or last element as the anchor
     * for the next request.
     */
    public List<ChapterEntity> chapterEntityList = new ArrayList<>();
    /**
     * One tile per chapter, so index i here matches index i of chapterEntityList.
     */
    public List<AudioTile> audioTiles = new ArrayList<>();
    public LOAD_TYPE loadType = LOAD_TYPE.LOAD_LOAD_MORE_NEXT;
    public int hasMore = 0;

    /**
     * Only 1 and 3 mean no later page. Together with hasPrePage this reads 0 as both directions
     * open, 1 as only earlier pages left, 2 as only later pages left and 3 as neither.
     */
    public static boolean hasMorePage(int hasMore) {
        if (hasMore == 3 || hasMore == 1) {
            return false;
        }

        return true;
    }

    /**
     * Only 2 and 3 mean no earlier page; see hasMorePage for how the four values split.
     */
    public static boolean hasPrePage(int hasMore) {
        if (hasMore == 3 || hasMore == 2) {
            return false;
        }

        return true;
    }

    /**
     * LOAD_RELOAD_CURRENT and a null type both fall through to 2.
     */
    public static int getLoadStyle(LOAD_TYPE type) {
        if (type == LOAD_TYPE.LOAD_LOAD_MORE_NEXT) {
            return 0;
        } else if (type == LOAD_TYPE.LOAD_REFRESH_PRE) {
            return 1;
        }

        return 2;
    }

    /**
     * Picks the anchor chapter for the next fetch: the last chapter when loading forward and the
     * first when loading backward. An empty list or LOAD_RELOAD_CURRENT gives an empty string.
     */
    public String getPreOrNextChapterId() {
        if (this.loadType == LOAD_TYPE.LOAD_LOAD_MORE_NEXT) {
            if (this.chapterEntityList.size() > 0) {
                return this.chapterEntityList.get(this.chapterEntityList.size() - 1).mCId;
            }
        } else if (this.loadType == LOAD_TYPE.LOAD_REFRESH_PRE) {
            if (this.chapterEntityList.size() > 0) {
                return this.chapterEntityList.get(0).mCId;
            }
        }
        return "";
    }

    public enum LOAD_TYPE {
        LOAD_RELOAD_CURRENT, LOAD_REFRESH_PRE, LOAD_LOAD_MORE_NEXT
    }

    /**
     * Expects jsonResult to hold a data object with hasMore, fminfo, a data array and teainfo. If
     * one of them is missing, a NullPointerException is thrown when it is first used.
     */
    public static PlayQueueListEntity parsePlayList(JSONObject jsonResult){
        PlayQueueListEntity playQueueListEntity = new PlayQueueListEntity();
        JSONObject jsonData = jsonResult.getJSONObject("data");
        playQueueListEntity.hasMore=jsonData.getIntValue("hasMore");
        JSONObject fmInfo = jsonData.getJSONObject("fminfo");
        playQueueListEntity.courseEntity= JSON.toJavaObject(fmInfo, CourseEntity.class);
        playQueueListEntity.courseEntity.stuId=  BusinessTransfer.$().getUserCenter().getStudentId();
        playQueueListEntity.courseEntity.uid= BusinessTransfer.$().getUserCenter().getUid();
        // Only sortby is taken from the locally stored course, matched on course id, uid and
        // student id, so a saved sort order replaces the server's. With no stored row, the server
        // value stays.
        CourseEntity chaptCourseEntity=new CourseEntityTable().findCourse(playQueueListEntity.courseEntity.courseId,BusinessTransfer.$().getUserCenter().getUid(),
                BusinessTransfer.$().getUserCenter().getStudentId());
        if (chaptCourseEntity!=null){
            playQueueListEntity.courseEntity.sortby=chaptCourseEntity.sortby;
        }
        JSONArray chapterArrJson = jsonData.getJSONArray("data");
        List<ChapterEntity> chapterEntityList = JSON.parseArray(chapterArrJson.toString(), ChapterEntity.class);
        playQueueListEntity.chapterEntityList=chapterEntityList;
        JSONObject teacher = jsonData.getJSONObject("teainfo");
        TeacherEntity teacherEntity=JSON.toJavaObject(teacher, TeacherEntity.class);
        teacherEntity.courseId=playQueueListEntity.courseEntity.courseId;
        playQueueListEntity.teacherEntity=teacherEntity;
        ChapterEntityTable chapterEntityTable=new ChapterEntityTable();
        List<AudioTile> tiles=new ArrayList<>(chapterEntityList.size());
        for (int i=0;i<chapterEntityList.size();i++){
            ChapterEntity chapterEntity=chapterEntityList.get(i);
            chapterEntity.stuId=  BusinessTransfer.$().getUserCenter().getStudentId();
            chapterEntity.uid= BusinessTransfer.$().getUserCenter().getUid();
            // Each chapter carries the page's hasMore; PlayQueuePresenter checks this value on the
            // chapter it pages from.
            chapterEntity.hasMore=playQueueListEntity.hasMore;
            chapterEntity.mKId =playQueueListEntity.courseEntity.courseId;
            // The tile takes its album id, album name and artist from the course and teacher
            // parsed above, so teacherEntity must be set before this loop.
            AudioTile audioTile= PlaybackManager.toAudioTile(chapterEntity);
            audioTile.mAlbumId=playQueueListEntity.courseEntity.courseId;
            audioTile.mAlbumName=playQueueListEntity.courseEntity.courseName;
            audioTile.mTrackArtist=playQueueListEntity.teacherEntity.teacherName;
            tiles.add(audioTile);
            // Restores the saved listen progress from the local chapter table, matched on course
            // id, chapter id, uid and student id. Chapters with no saved row keep the server
            // value.
            ChapterEntity chapterEntity1= chapterEntityTable.findChapter(chapterEntity.mKId,chapterEntity.mCId, BusinessTransfer.$().getUserCenter().getUid(),BusinessTransfer.$().getUserCenter().getStudentId());
            if (chapterEntity1!=null){
                chapterEntity.listenprogress=chapterEntity1.listenprogress;
            }
        }
        playQueueListEntity.audioTiles = tiles;
        return playQueueListEntity;
    }
}
