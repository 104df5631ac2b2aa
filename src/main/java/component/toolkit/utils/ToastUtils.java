/*
 * Shows toasts from any thread. Every entry point funnels into show(), which drops empty input and
 * then either shows the toast at once on the main thread or posts it there through one shared
 * main-looper Handler; the t() variants use the application context from App.
 */
package component.toolkit.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast工具，可在任意线程调用，在主线程显示。
 */
public class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showToast(Context context, CharSequence message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void t(CharSequence message) {
        t(message, false);
    }

    /** @param resId 字符串资源 */
    public static void t(int resId) {
        t(App.getInstance().app.getString(resId), false);
    }

    /** @param isLong 是否长时间显示 */
    public static void t(CharSequence message, boolean isLong) {
        show(App.getInstance().app, message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    private static void show(final Context context, final CharSequence message, final int duration) {
        // A null context, a null message or empty text shows nothing.
        if (context == null || message == null || message.length() == 0) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                // Uses the application context so the posted toast does not hold on to an
                // Activity.
                Toast.makeText(context.getApplicationContext(), message, duration).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            MAIN.post(show);
        }
    }
}
