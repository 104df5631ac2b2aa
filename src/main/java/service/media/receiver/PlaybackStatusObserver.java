/*
 * Content observer that asks a PlayerController to refresh its volume whenever the observed
 * content changes; notifications arrive on the handler given to the constructor.
 */
package service.media.receiver;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;

import service.media.protocol.PlayerController;

public class PlaybackStatusObserver extends ContentObserver {

    Context context;
    PlayerController controller;

    public PlaybackStatusObserver(PlayerController controller, Context context, Handler handler) {
        super(handler);
        this.context = context;
        // A null controller turns onChange into a no-op.
        this.controller = controller;
    }

    @Override
    public boolean deliverSelfNotifications() {
        // Keeps the ContentObserver default of false, so a change notified with this observer as
        // its origin is not delivered back to it.
        return super.deliverSelfNotifications();
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // 回调刷新音量
        if (controller != null) {
            // Every notification refreshes the volume, whatever selfChange is.
            this.controller.updateVolume();
        }
    }
}
