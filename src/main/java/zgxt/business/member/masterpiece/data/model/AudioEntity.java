/*
 * A mutable bean of two private strings, each with a getter and setter that do no checks, so
 * either value may be null.
 */
package zgxt.business.member.masterpiece.data.model;

/**
 * The playing audio and its column, handed to the page as JSON.
 */
public class AudioEntity {

    private String cid;
    private String audioId;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getAudioId() {
        return audioId;
    }

    public void setAudioId(String audioId) {
        this.audioId = audioId;
    }
}
