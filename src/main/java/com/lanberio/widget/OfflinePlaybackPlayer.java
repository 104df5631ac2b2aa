/*
 * Plays back a downloaded class recording, turning recorded events into slide, drawing and
 * progress updates. dispatchEvent maps each recorded event type to a numeric code and hands it to
 * handleEvent with its payload. handleMessageOnUIThread switches on the same codes to update the
 * playback presenter and to tell the OfflinePlaybackMessageCallback about progress, loading,
 * finish and errors. Seeking maps milliseconds onto a seek bar of 500 steps. Most state, such as
 * playInfoBean, baseTime, allisOk and playbackPresenter, is inherited from OfflinePlayerBase;
 * setCallback and init only store values in those inherited fields.
 */
package com.lanberio.widget;

import android.content.Context;
import android.os.Message;
import android.widget.SeekBar;

import com.lanberio.bean.DrawObj;
import com.lanberio.bean.DrawTextBean;
import com.lanberio.bean.VideoBean;
import com.lanberio.callback.OfflinePlaybackMessageCallback;
import com.lanberio.util.CommonUtils;
import com.lanberio.util.FileUtil;
import com.lanberio.util.JsonUtils;
import com.lanberio.widget.offplayer_base.OfflinePlayerBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 离线回看的播放器，集成了播放进度控制接口和ppt播放控制接口
 * */
public class OfflinePlaybackPlayer extends OfflinePlayerBase {

    /**
     * 设置roomId和message回调接口
     * @param roomId
     * @param cb
     */
    public void setCallback(String roomId, OfflinePlaybackMessageCallback cb) {
        // cb may stay null; every use of it below checks for null first.
        this.roomId = roomId;
        this.cb = cb;
    }

    /**
     * 设置des_key
     * @param des_key
     */
    public void init(String des_key) {
        this.des_key = des_key;
    }

    @Override
    public int play() {
        return super.play();
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        super.setPlaybackSpeed(speed);
    }

    @Override
    protected void courseFinish() {
        super.courseFinish();
    }

    /**
     * 暂停
     */

    @Override
    public void pause() {
        super.pause();
    }

    /**
     * 配置改变时暂停播放
     * */
    public void onConfigChanged(){
        // Only pauses; it does not reset the position or reload slides.
        pause();
    }

    /**
     * 开启seekbar
     *
     * @param mOutSeekbar
     */
    public void setSeekBar(SeekBar mOutSeekbar) {
        if (mOutSeekbar != null) {
            // A null bar is ignored rather than passed to the presenter.
            this.playbackPresenter.setmOutSeekbar(mOutSeekbar);
        }
    }

    /**
     * 控制连麦
     * @param mOutLanSeekbar
     */
    public void setLanSeekBar(SeekBar mOutLanSeekbar){
        if (mOutLanSeekbar != null){
            this.playbackPresenter.setmOutLanSeekbar(mOutLanSeekbar);
        }
    }


    /**
     * Unknown event types are ignored. getJSONObject throws JSONException when the first argument
     * is missing or is not an object, and that exception goes to the caller instead of being
     * caught here. Slide changes take the page from arguments index 1, and scrolling takes its
     * value from index 0.
     */
    @Override
    protected void dispatchEvent(JSONObject valueJson) throws JSONException {
        if (valueJson == null) return;
        String type = valueJson.optString("type");
        JSONArray arguments = valueJson.optJSONArray("arguments");
        switch (type) {
            case "clientPublicChat":    //聊天消息
                if (arguments != null && arguments.getJSONObject(0) != null){
                    sendChatMessage(arguments.getJSONObject(0).toString());
                }
                break;
            case "presentationChanged":  //PPT改变
                // getLong makes recordTime required here, while the clean event reads it with
                // optLong and falls back to 0.
                LAST_SCREENT_TIME = valueJson.getLong("recordTime");
                if (arguments != null && arguments.getJSONObject(0) != null){
                    int currentSlidePageNumber = arguments.getJSONObject(0).optInt("currentSlidePageNumber");
                    String pptName = arguments.getJSONObject(0).getString("uuid");
                    // The new deck's uuid is stored before getPPTPath builds the path for its
                    // current page.
                    playInfoBean.getPPTBean().setUuid(pptName);
                    handleEvent(getPPTPath(currentSlidePageNumber), 260);   //代表PPT改变
                }
                break;
            case "presentationSlideChanged": //PPT换页
                LAST_SCREENT_TIME = valueJson.getLong("recordTime");
                handleEvent(getPPTPath(arguments.optInt(1)), 259);   //代表换页
                break;
            case "presentationDrawLine":
                handleEvent(getDrawPointList(arguments), 273);
                break;
            case "presentationDrawClean":
                LAST_SCREENT_TIME = valueJson.optLong("recordTime");
                handleEvent(null, 258);
                break;
            case "presentationDrawText":
                handleEvent(JsonUtils.getDrawTextBean(arguments), 274);
                break;
            case "presentationSlideScroll":
                // The scroll value is boxed to Integer, and case 306 below unboxes it.
                handleEvent(arguments.optInt(0), 306);
                break;
        }
    }

    public OfflinePlaybackPlayer(Context context, OfflinePlayerView view) {
        super(context,view);
    }

    @Override
    public void destroy() {
        // The base class is torn down before the presenter.
        super.destroy();
        if (playbackPresenter != null){
            this.playbackPresenter.destroy();
        }
    }

    public long getCurrentPosition(){
        // Returns baseTime, which scrollProgress clamps to the course duration.
        return baseTime;
    }

    /**
     * seek到某个毫秒数
     * @param position 毫秒数
     */
    public void scrollProgress(long position){
        // Seeking is ignored until allisOk is set.
        if (!allisOk){
            return;
        }
        // Only out-of-range positions change baseTime here, clamped to 0 or to the duration.
        if (position < 0){
            baseTime = 0;
        } else if (position > playInfoBean.getDuration()){
            baseTime = playInfoBean.getDuration();
        }
        // Maps milliseconds to the 500-step bar using long arithmetic. For example, 30000 ms of a
        // 600000 ms course gives 30000*500000/1000/600000 = 25; adding 0.5 gives 25.5, and the
        // cast gives 25.
        double v = (position * 500 * 1000 / 1000 / playInfoBean.getDuration()) + 0.5;
        playbackPresenter.setSeekProgress((int) v);
        seekTo(position);
    }

    /**
     * seek到某个时间点
     * @param timeStr 时间字符串
     * @throws Exception
     */
    public void setProgress(String timeStr) throws Exception {
        // The time string is converted and compared with the duration. Anything below 0 or past
        // the duration throws before any seek happens.
        long duration = CommonUtils.stringTime2long(timeStr);
        if (duration < 0 || duration > playInfoBean.getDuration()){
            throw new Exception("你传入的时间超出了播放时间");

        } else {
            double v = (duration * 500 * 1000 / 1000 / playInfoBean.getDuration()) + 0.5;
            playbackPresenter.setSeekProgress((int) v);
            seekTo(duration);
        }

    }

    @Override
    public void handleMessageOnUIThread(Message msg) {
        // The codes match those dispatchEvent passes to handleEvent. Codes 257, 261 to 263, 272,
        // 275 to 277 and the student video codes are not produced in this class.
        switch (msg.what) {
            case 257:    //seekBar时间
                long currentMills = (long) msg.obj;
                String currentTime = CommonUtils.long2TimeString(currentMills);
                int progressSeek = 0;
                if (playInfoBean != null) {
                    // Progress is 500 * currentMills / duration, so 150000 ms of 600000 ms gives
                    // 125. It stays 0 when playInfoBean is null.
                    progressSeek = (int) ( 500 * currentMills / playInfoBean.getDuration());
                }
                // arg2 of 0 moves the presenter's bar; any other value skips that step, but the
                // callback still receives the time and progress.
                if (msg.arg2 == 0 ) {
                    playbackPresenter.currentTime(progressSeek);
                }
                if (cb != null) {
                    cb.currentTime(currentTime, progressSeek);
                }
                break;
            case 258:  //清屏
                playbackPresenter.drawclean();
                break;
            case 259:     //PPT换页
                String path = (String) msg.obj;
                // A missing slide file is reported to the callback, but the refresh still runs
                // with that path.
                if (!FileUtil.isExists(path) && cb != null) {
                    cb.handleErrorMessage(new Exception("课程资源丢失了，重新下载试一试"));
                }
                playbackPresenter.refreshPPt(true, path);
                break;
            case 260:  //PPT改变
                String pptPath = (String) msg.obj;
                if (!FileUtil.isExists(pptPath) && cb != null) {
                    cb.handleErrorMessage(new Exception("课程资源丢失了，重新下载试一试"));
                }
                playbackPresenter.refreshPPt(true, pptPath);
                break;
            case 273:  //ppt涂抹
                playbackPresenter.drawLine((ArrayList) msg.obj);
                break;
            case 274:  //ppt文字
                DrawTextBean drawText = (DrawTextBean) msg.obj;
                playbackPresenter.drawText(drawText);
                break;
            case 272:   //画板
                List<DrawObj> listDrawObj = (List<DrawObj>)msg.obj;
                playbackPresenter.draw(listDrawObj);
                break;
            case 306:  //翻页
                playbackPresenter.pptScroll((Integer) msg.obj);
                break;
            case 261:
                playbackPresenter.drawclean();
                if (cb != null) {
                    cb.loadStart();
                }
                break;
            case 262:
                // Finishing a load clears shouldSeek; code 276 also reports loadFinish but leaves
                // shouldSeek unchanged.
                shouldSeek = false;
                if (cb != null) {
                    cb.loadFinish();
                }
                break;
            case 263:
                if (cb != null){
                    cb.playFinish();
                }
                // After playFinish, the view returns to page 1 of the current deck.
                String uuid1Path = getPPTPath(1);
                playbackPresenter.refreshPPt(true, uuid1Path);
                break;
            case 275:     //重新解析事件文件
                String uuidPath = (String) msg.obj;
                try {
                    // Re-parses the event file at uuidPath. Any failure is reported to the
                    // callback as lost resources instead of being thrown.
                    onParseEventOk(uuidPath);
                } catch (Exception e) {
                    if (cb != null){
                        cb.handleErrorMessage(new Exception("资源文件丢失了，重新下载试一试"));
                    }
                    e.printStackTrace();
                }
                break;
            case 277:
                if (cb != null){
                    cb.handleErrorMessage((Exception) msg.obj);
                }
                break;
            case 276:
                if (cb != null){
                    cb.loadFinish();
                }
                break;
            case 352:    //学生连麦
                realRlayStudentVideo((VideoBean) msg.obj);
                break;
            case 369:    //显示连麦窗口
                showStudentVideoVideo();
                break;
            case 368:     //隐藏连麦窗口
                hideStudentVideoView();
                break;

        }
    }

    public float getSpeed(){
        return speed;
    }

    public void setWeaterMarkText(String waterText,int textColor){
        // Does nothing before the presenter exists.
        if (playbackPresenter != null){
            playbackPresenter.getDuobeiDrawView().setWatermarkContent(waterText,textColor);
        }
    }
}
