/*
 * Turns on Stetho with its default inspectors for the given application only when isDebug is true;
 * otherwise does nothing.
 */
package component.toolkit.utils.debugtool;

import android.app.Application;

import com.facebook.stetho.Stetho;

/**
 * 调试工具：调试包启用Stetho（网络请求、数据库、SharedPreferences查看）。
 */
public class DebugToolManager {

    public static void initialize(Application application, boolean isDebug) {
        if (isDebug) {
            Stetho.initializeWithDefaults(application);
        }
    }
}
