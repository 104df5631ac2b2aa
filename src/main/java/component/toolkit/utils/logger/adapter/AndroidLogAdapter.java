/*
 * Log output end that accepts every priority and hands each message to a PrettyFormatStrategy,
 * which writes it to Logcat.
 */
package component.toolkit.utils.logger.adapter;

import component.toolkit.utils.logger.strategy.PrettyFormatStrategy;

/**
 * 按格式输出到Logcat。
 */
public class AndroidLogAdapter implements ILogAdapter {
    private final PrettyFormatStrategy formatStrategy;

    public AndroidLogAdapter(PrettyFormatStrategy formatStrategy) {
        this.formatStrategy = formatStrategy;
    }

    @Override
    public boolean isLoggable(int priority) {
        // Does no level filtering: LoggerPrinter asks this before logging, so every priority
        // passes.
        return true;
    }

    @Override
    public void log(int priority, String tag, String message) {
        formatStrategy.log(priority, tag, message);
    }
}
