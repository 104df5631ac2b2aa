/*
 * Sets up Logger with an AndroidLogAdapter built on a PrettyFormatStrategy, then logs a start
 * message through it. Every call to initialize adds one more adapter.
 */
package component.toolkit.utils.logger;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import component.toolkit.utils.logger.adapter.AndroidLogAdapter;
import component.toolkit.utils.logger.strategy.PrettyFormatStrategy;

public class LoggerManager {

    private LoggerManager() {
        //util method cannot be instantiated
    }


    public static void initialize(final boolean isDebug, @Nullable String tag, @Nullable String message) {
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(true)
                .methodCount(2)
                .methodOffset(0)
                .tag(TextUtils.isEmpty(tag)?"CTD_LOGGER":tag)
                .build();
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority) {
                // The same answer for every priority, so with isDebug false this adapter rejects
                // all output.
                return isDebug;
            }
        });
        // Logged after the adapter is added, so it goes through that adapter.
        showLoggerInitSuccessMsg(message);
    }

    private static void showLoggerInitSuccessMsg(String message) {
        Logger.i(message);
    }
}
