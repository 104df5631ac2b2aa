/*
 * Output end for LoggerPrinter: it filters by priority and then writes a message.
 */
package component.toolkit.utils.logger.adapter;

/**
 * 日志输出端：决定是否输出某优先级的日志，并输出。
 */
public interface ILogAdapter {

    boolean isLoggable(int priority);

    void log(int priority, String tag, String message);
}
