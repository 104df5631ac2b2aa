/*
 * Serializable chapter record whose JSON keys are mapped onto public fields through fastjson
 * JSONField names. The getters and setters only read or write the matching field, with no checks.
 * An instance can be filled by the full constructor, by JSON parsing, or by direct field
 * assignment.
 */
package uniform.custom.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ChapterEntity implements Serializable {
    /**
     * A fixed serialVersionUID keeps previously serialized instances readable after recompiling,
     * as long as the fields stay compatible.
     */
    private static final long serialVersionUID = -2652194442340279635L;
    /**
     * Boxed Long with no JSON key, so it can be null; it is set only through the constructor or
     * setId.
     */
    public Long id;
    /**
     * Holds 1. As a static field, it is not part of any instance's Java serialized form.
     */
    public static int CAN_TRAIL = 1;
    @JSONField(name = "uid")
    public String uid;
    @JSONField(name = "stuid")
    public String stuId;                //学员id
    @JSONField(name = "kid")
    public String mKId;                 //课程id
    @JSONField(name = "cid")
    public String mCId;                 //章节id
    @JSONField(name = "title")
    public String mCName;               //课程名
    @JSONField(name = "pic")
    public String mPhotoUrl;            //课程图片
    @JSONField(name = "url")
    public String mAudioUrl;            //音频 url
    @JSONField(name = "audio_id")
    public String mAudio_id;            //音频 id
    /**
     * Stored as an int, while audioSize below uses a long.
     */
    @JSONField(name = "duration")
    public int mAudioDuration;          //音频时长
    @JSONField(name = "size")
    public long audioSize;              //音频大小
    @JSONField(name = "is_trial")
    public int trial;                   //试听标记
    @JSONField(name = "audition_time")
    public int auditionTime;            //试听时长
    /**
     * Has no JSONField name and no parameter in the full constructor, so it stays 0 unless
     * assigned directly.
     */
    public int hasMore;
    /**
     * Has no JSONField name, unlike most fields, but the full constructor sets it.
     */
    public int listenprogress;          //听课进度

    /**
     * Copies each argument into the field of the same name; hasMore is the one instance field it
     * leaves at its default.
     */
    public ChapterEntity(Long id, String uid, String stuId, String mKId, String mCId, String mCName, String mPhotoUrl, String mAudioUrl, String mAudio_id, int mAudioDuration, long audioSize, int trial, int auditionTime, int listenprogress) {
        this.id = id;
        this.uid = uid;
        this.stuId = stuId;
        this.mKId = mKId;
        this.mCId = mCId;
        this.mCName = mCName;
        this.mPhotoUrl = mPhotoUrl;
        this.mAudioUrl = mAudioUrl;
        this.mAudio_id = mAudio_id;
        this.mAudioDuration = mAudioDuration;
        this.audioSize = audioSize;
        this.trial = trial;
        this.auditionTime = auditionTime;
        this.listenprogress = listenprogress;
    }

    /**
     * The no-argument constructor leaves every field at its default: null for references and 0 for
     * numbers.
     */
    public ChapterEntity(){}

    /**
     * The getters and setters below read and write the public fields unchanged, so both styles of
     * access see the same values.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getStuId() {
        return stuId;
    }

    public void setStuId(String stuId) {
        this.stuId = stuId;
    }

    public String getMKId() {
        return mKId;
    }

    public void setMKId(String mKId) {
        this.mKId = mKId;
    }

    public String getMCId() {
        return mCId;
    }

    public void setMCId(String mCId) {
        this.mCId = mCId;
    }

    public String getMCName() {
        return mCName;
    }

    public void setMCName(String mCName) {
        this.mCName = mCName;
    }

    public String getMPhotoUrl() {
        return mPhotoUrl;
    }

    public void setMPhotoUrl(String mPhotoUrl) {
        this.mPhotoUrl = mPhotoUrl;
    }

    public String getMAudioUrl() {
        return mAudioUrl;
    }

    public void setMAudioUrl(String mAudioUrl) {
        this.mAudioUrl = mAudioUrl;
    }

    public String getMAudio_id() {
        return mAudio_id;
    }

    public void setMAudio_id(String mAudio_id) {
        this.mAudio_id = mAudio_id;
    }

    public int getMAudioDuration() {
        return mAudioDuration;
    }

    public void setMAudioDuration(int mAudioDuration) {
        this.mAudioDuration = mAudioDuration;
    }

    public long getAudioSize() {
        return audioSize;
    }

    public void setAudioSize(long audioSize) {
        this.audioSize = audioSize;
    }

    public int getTrial() {
        return trial;
    }

    public void setTrial(int trial) {
        this.trial = trial;
    }

    public int getAuditionTime() {
        return auditionTime;
    }

    public void setAuditionTime(int auditionTime) {
        this.auditionTime = auditionTime;
    }

    public int getListenprogress() {
        return listenprogress;
    }

    public void setListenprogress(int listenprogress) {
        this.listenprogress = listenprogress;
    }

}
