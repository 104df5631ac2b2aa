/*
 * Static front that forwards every log call to one shared IPrinter, which holds the adapters and
 * does the output. The one- and two-argument overloads fill in null tags and call the
 * three-argument form of the same level. The printer can be swapped, and addLogAdapter registers
 * on whichever printer is current at that moment.
 */
package component.toolkit.utils.logger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import component.toolkit.utils.logger.adapter.ILogAdapter;
import component.toolkit.utils.logger.printer.IPrinter;
import component.toolkit.utils.logger.printer.LoggerPrinter;
import component.toolkit.utils.logger.utils.Utils;

public final class Logger {
    @NonNull
    private static IPrinter printer = new LoggerPrinter();


    private Logger() {
        //no instance
    }

    /**
     * Adapters given to an earlier printer stay with that printer, so set a custom printer before
     * calling addLogAdapter.
     */
    public static void printer(@NonNull IPrinter print) {
        Logger.printer = Utils.checkNotNull(print);
    }

    public static void addLogAdapter(@NonNull ILogAdapter adapter) {
        printer.addAdapter(Utils.checkNotNull(adapter));
    }

    public static void clearLogAdapters() {
        printer.clearLogAdapters();
    }


    /**
     * Alias for the info level.
     */
    public static void log(@Nullable final String tag,@Nullable final String subTag,@Nullable final Object msg){
        i(tag, subTag, msg);
    }

    public static void i(@Nullable final Object obj) {
        i(null, null, obj);
    }

    /**
     * The single tag goes into the subTag slot with a null tag: i("Net", msg) calls
     * printer.i(null, "Net", msg); the two-argument w, e, json and xml overloads shift the same
     * way.
     */
    public static void i(@Nullable String tag, @Nullable final Object msg) {
        i( null, tag, msg);
    }

    public static void i(@Nullable final String tag,@Nullable final String subTag,@Nullable final Object msg){
        printer.i(tag, subTag, msg);
    }

    public static void w(@Nullable Object obj) {
        w(null, null, obj);
    }

    public static void w(@Nullable String tag, @Nullable final Object msg) {
        w(null, tag, msg);
    }

    public static void w(@Nullable final String tag, @Nullable final String subTag, @Nullable Object msg) {
        printer.w(tag, subTag, msg);
    }

    /**
     * The static type picks between these and the Throwable overloads; e(null) binds to
     * e(Throwable) because Throwable is more specific than Object.
     */
    public static void e(@NonNull final Object obj) {
        e(null, null, obj);
    }

    public static void e(@Nullable String tag, @NonNull final Object msg) {
        e(null, tag, msg);
    }

    public static void e(@Nullable final String tag, @Nullable final String subTag, @NonNull Object msg) {
        printer.e(tag, subTag, msg);
    }

    /**
     * A Throwable argument lands here rather than in the Object form, so the printer receives it
     * as a throwable.
     */
    public static void e(@Nullable final Throwable throwable) {
        e(null, null, throwable);
    }

    public static void e(@Nullable String tag, @Nullable final Throwable throwable) {
        e(null, tag, throwable);
    }

    public static void e(@Nullable final String tag, @Nullable final String subTag,@Nullable Throwable throwable) {
        printer.e(tag, subTag, throwable);
    }

    /**
     * The string is handed as is to printer.json; this class does no parsing.
     */
    public static void json(@Nullable String json) {
        json(null, null, json);
    }

    public static void json(@Nullable String tag, @Nullable String json) {
        json(null, tag, json);
    }

    public static void json(@Nullable String tag, @Nullable String subTag, @Nullable String json) {
        printer.json(tag, subTag, json);
    }

    /**
     * Like json, the raw string is passed to printer.xml.
     */
    public static void xml(@Nullable String xml) {
        xml(null, null, xml);
    }

    public static void xml(@Nullable String tag, @Nullable String xml) {
        xml(null, tag, xml);
    }

    public static void xml(@Nullable String tag, @Nullable String subTag, @Nullable String xml) {
        printer.xml(tag, subTag, xml);
    }

}
