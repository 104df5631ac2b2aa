/*
 * Sends the play-or-pause action to PlaybackService for every broadcast it receives, without
 * checking the intent's action or extras.
 */
package service.media.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import service.media.service.PlaybackService;

/**
 * 耳机插拔广播
 */
public class NoisyAudioReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PlaybackService.start(context, "com.zallalix.soundroad.ACTION_MEDIA_PLAY_OR_PAUSE");
    }
}
