/*
 * Clears the input method manager's references to views that belong to a given context, using
 * reflection on its private fields. `fixInputMethodLeak` does the work, and `release` is the entry
 * point that calls it. A null context, or a missing input method service, makes it return without
 * doing anything.
 */
package uniform.custom.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

public class ActivityUtils {
    /**
     * 此解决方式为避免输入法造成的内存泄露
     *
     * @param context context
     */
    public static void fixInputMethodLeak(Context context) {
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        // The fields are tried in this order. A field this platform does not declare throws
        // `NoSuchFieldException`, which is printed, and the loop goes on to the next name.
        String[] arr = new String[]{"mCurRootView", "mServedView",
                "mNextServedView"};

        Field f = null;
        Object obj_get = null;
        for (int i = 0; i < arr.length; i++) {
            String param = arr[i];
            try {
                f = imm.getClass().getDeclaredField(param);
                    /* 拿到imm的成员变量 */
                if (!f.isAccessible()) {
                    f.setAccessible(true);
                }
                // 获得该成员变量的值
                obj_get = f.get(imm);
                // Only a field that holds a View is cleared. A null value or a non-View value is
                // left alone.
                if (obj_get != null && obj_get instanceof View) {
                    View v = (View) obj_get;
                    // A view owned by a different context stops the whole loop, so later fields in
                    // the array are not checked on that call.
                    if (v.getContext() != context) {
                        break;
                    }
                    // 将imm的成员变量设置为null
                    f.set(imm, null);
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Delegates to `fixInputMethodLeak`, so it inherits the same null handling.
     */
    public static void release(Context context) {
        fixInputMethodLeak(context);
    }
}
