/*
 * Callback that receives an integer progress value on success.
 */
package zgxt.business.mediaplay.audio.play.backplay;

/**
 * 包名： zgxt.business.mediaplay.audio.play.backplay
 */
public interface IGetAudioHasPlayTimeResult {
    public void getPlayListResultOk(int progress);
}
