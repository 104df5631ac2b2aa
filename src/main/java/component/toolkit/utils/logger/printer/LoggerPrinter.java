/*
 * Front end that fans each message out to every registered ILogAdapter whose isLoggable accepts
 * the priority. The level methods turn their argument into text, while json and xml first
 * pretty-print their input and log it at DEBUG. All of them pass through log(), which prefixes the
 * sub-tag.
 */
package component.toolkit.utils.logger.printer;

import android.util.Log;

import component.toolkit.utils.logger.adapter.ILogAdapter;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 日志打印：内容前加子tag，json与xml缩进排版后输出。
 */
public class LoggerPrinter implements IPrinter {
    /**
     * A copy-on-write list, so log() iterates a snapshot; another thread may add or clear adapters
     * while a message is being delivered without a ConcurrentModificationException.
     */
    private final List<ILogAdapter> adapters = new CopyOnWriteArrayList<>();

    @Override
    public void addAdapter(ILogAdapter adapter) {
        adapters.add(adapter);
    }

    @Override
    public void clearLogAdapters() {
        adapters.clear();
    }

    @Override
    public void i(String tag, String subTag, Object msg) {
        // String.valueOf turns a null message into the text "null".
        log(Log.INFO, tag, subTag, String.valueOf(msg));
    }

    @Override
    public void w(String tag, String subTag, Object msg) {
        log(Log.WARN, tag, subTag, String.valueOf(msg));
    }

    @Override
    public void e(String tag, String subTag, Object msg) {
        log(Log.ERROR, tag, subTag, String.valueOf(msg));
    }

    @Override
    public void e(String tag, String subTag, Throwable throwable) {
        log(Log.ERROR, tag, subTag, Log.getStackTraceString(throwable));
    }

    @Override
    public void json(String tag, String subTag, String json) {
        // Null input logs a placeholder; other text is trimmed so leading whitespace does not hide
        // the opening bracket.
        String text = json == null ? "Empty/Null json content" : json.trim();
        try {
            if (text.startsWith("{")) {
                // Indents by 2, so {"a":1} becomes three lines with "a": 1 indented two spaces.
                // Text that starts with neither bracket, or that fails to parse, is logged trimmed
                // but unformatted.
                text = new JSONObject(text).toString(2);
            } else if (text.startsWith("[")) {
                text = new JSONArray(text).toString(2);
            }
        } catch (Exception ignored) {
        }
        log(Log.DEBUG, tag, subTag, text);
    }

    @Override
    public void xml(String tag, String subTag, String xml) {
        String text = xml == null ? "Empty/Null xml content" : xml;
        try {
            // The identity transform re-serialises the XML with 2-space indentation; the
            // indent-amount property uses the Apache processor's key.
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            StringWriter out = new StringWriter();
            // Reads the raw argument: for null input the StringReader constructor throws, the
            // catch keeps the placeholder, and the placeholder is logged. Malformed XML likewise
            // falls back to the unformatted text.
            transformer.transform(new StreamSource(new StringReader(xml)), new StreamResult(out));
            text = out.toString();
        } catch (Exception ignored) {
        }
        log(Log.DEBUG, tag, subTag, text);
    }

    private void log(int priority, String tag, String subTag, String message) {
        // Example: sub-tag "Net" with message "ok" gives "Net: ok"; a null sub-tag leaves the
        // message unchanged.
        String content = subTag == null ? message : subTag + ": " + message;
        for (ILogAdapter adapter : adapters) {
            if (adapter.isLoggable(priority)) {
                adapter.log(priority, tag, content);
            }
        }
    }
}
