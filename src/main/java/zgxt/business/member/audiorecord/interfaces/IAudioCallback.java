/*
 * Callback contract for audio recording: completion messages, level updates and a playback path.
 */
package zgxt.business.member.audiorecord.interfaces;

import android.os.Message;

public interface IAudioCallback {
    //所有录制完成（录制完成、转码完成）
    public void requestOver(Message message);

    //更新录制
    public void updateDB(int db);

    //播放
    public void showPlay(String path);
}
