/*
 * Maps notification-button broadcasts to PlaybackService actions for next, play-or-pause, previous
 * and close.
 */
package service.media.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import service.media.service.PlaybackService;

public class NotifyStatusReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent action must be non-empty, yet the choice below reads the "action" string
        // extra, not the intent action.
        if (intent == null || TextUtils.isEmpty(intent.getAction()))
            return;

        String action = intent.getStringExtra("action");
        // TextUtils.equals accepts null, so a missing extra or an unmatched value such as "stop"
        // starts nothing.
        if (TextUtils.equals(action, "next"))
            PlaybackService.start(context, "com.zallalix.soundroad.ACTION_MEDIA_NEXT");
        else if (TextUtils.equals(action, "play_or_pause"))
            PlaybackService.start(context, "com.zallalix.soundroad.ACTION_MEDIA_PLAY_OR_PAUSE");
        else if (TextUtils.equals(action, "pre"))
            PlaybackService.start(context, "com.zallalix.soundroad.ACTION_MEDIA_PREVIOUS");
        else if (TextUtils.equals(action, "close"))
            PlaybackService.start(context, "com.zallalix.soundroad.ACTION_MEDIA_CLOSE");
    }
}
