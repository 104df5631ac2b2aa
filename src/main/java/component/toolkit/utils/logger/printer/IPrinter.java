/*
 * Logging front end: adapters are registered or cleared, and each level method forwards a tag, an
 * optional sub-tag and content to them; the json and xml variants take raw text to be formatted
 * first.
 */
package component.toolkit.utils.logger.printer;

import component.toolkit.utils.logger.adapter.ILogAdapter;

/**
 * 日志打印：把各级日志交给已添加的输出端。
 */
public interface IPrinter {

    void addAdapter(ILogAdapter adapter);

    void clearLogAdapters();

    void i(String tag, String subTag, Object msg);

    void w(String tag, String subTag, Object msg);

    void e(String tag, String subTag, Object msg);

    void e(String tag, String subTag, Throwable throwable);

    void json(String tag, String subTag, String json);

    void xml(String tag, String subTag, String xml);
}
