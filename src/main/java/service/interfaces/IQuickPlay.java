/*
 * Contract for showing or hiding the floating play bar on an Activity.
 */
package service.interfaces;

import android.app.Activity;

/**
 * 悬浮播放条
 */
public interface IQuickPlay {

    void showQuick(Activity ctx);

    void showQuick(Activity ctx, boolean hasBackground);

    void hideQuick(Activity ctx);
}
