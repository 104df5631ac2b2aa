/*
 * Turns headset and media-button key events into start requests to PlaybackService carrying a
 * play-or-pause, next or previous action.
 */
package service.media.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import service.media.service.PlaybackService;

/**
 * 线控操作
 */
public class MediaButtonReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        // Only key-up is handled, so a single press, which arrives as a down event and an up
        // event, triggers one action. Down events return before abortBroadcast and so still pass
        // on to other receivers.
        if (keyEvent == null || keyEvent.getAction() != KeyEvent.ACTION_UP) {
            return;
        }
        switch (keyEvent.getKeyCode()) {

            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                PlaybackService.start(context, "com.zallalix.soundroad.ACTION_MEDIA_PLAY_OR_PAUSE");
                break;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                PlaybackService.start(context, "com.zallalix.soundroad.ACTION_MEDIA_NEXT");
                break;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                PlaybackService.start(context, "com.zallalix.soundroad.ACTION_MEDIA_PREVIOUS");
                break;
        }
        // Runs for every key-up, including key codes not matched above, and stops an ordered
        // broadcast from reaching lower-priority receivers.
        abortBroadcast();
    }
}
