/*
 * On Android 7.1 (API 25) only, swaps the handler inside a Toast's internal TN object for a
 * wrapper on the same looper. The wrapper runs the original handler's handleMessage and swallows
 * WindowManager.BadTokenException; on every other version the toast is left untouched.
 */
package component.toolkit.utils;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * Android 7.1上Toast显示时窗口令牌已失效会抛BadTokenException：为其内部Handler捕获该异常。
 */
public class SafeToastUtil {

    public static void hook(Toast toast) {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N_MR1) {
            return;
        }
        try {
            // Reads private framework fields by reflection; if either field is missing or
            // inaccessible, the exception is printed and the toast keeps its original handler.
            Field tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            Object tn = tnField.get(toast);
            Field handlerField = tn.getClass().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
            final Handler handler = (Handler) handlerField.get(tn);
            // A queued message keeps the handler it was sent to, so only messages sent after this
            // swap reach the wrapper; call hook before show().
            handlerField.set(tn, new Handler(handler.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        handler.handleMessage(msg);
                    } catch (WindowManager.BadTokenException ignored) {
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
