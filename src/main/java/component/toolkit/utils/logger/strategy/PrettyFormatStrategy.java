/*
 * Writes one message to Logcat as several lines under one tag. It prints an optional thread-name
 * line, then up to methodCount stack frames of the code that called the logger, then the message
 * split on newlines. Instances come only from Builder and their fields are final, so settings are
 * fixed once built.
 */
package component.toolkit.utils.logger.strategy;

import android.util.Log;

/**
 * 日志格式：可选的线程名，调用处的若干层方法，然后逐行输出内容；tag为"总tag-子tag"。
 */
public class PrettyFormatStrategy {
    private final boolean showThreadInfo;
    private final int methodCount;
    private final int methodOffset;
    private final String tag;

    private PrettyFormatStrategy(Builder builder) {
        showThreadInfo = builder.showThreadInfo;
        methodCount = builder.methodCount;
        methodOffset = builder.methodOffset;
        tag = builder.tag;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public void log(int priority, String onceOnlyTag, String message) {
        // Example: tag "PRETTY_LOGGER" with onceOnlyTag "Net" gives "PRETTY_LOGGER-Net"; a null
        // onceOnlyTag uses the tag alone.
        String logTag = onceOnlyTag == null ? tag : tag + "-" + onceOnlyTag;
        if (showThreadInfo) {
            Log.println(priority, logTag, "Thread: " + Thread.currentThread().getName());
        }
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        // methodOffset skips that many more frames past the first caller outside the logger
        // package.
        int start = firstOutsideLogger(trace) + methodOffset;
        // Stops after methodCount frames or at the end of the trace, so a large count or offset
        // prints fewer lines instead of overrunning the array.
        for (int i = 0; i < methodCount && start + i < trace.length; i++) {
            StackTraceElement e = trace[start + i];
            Log.println(priority, logTag, e.getClassName() + "." + e.getMethodName() + " (" + e.getFileName() + ":" + e.getLineNumber() + ")");
        }
        // Prints each line with its own println so multi-line content keeps its breaks; a null
        // message prints "null".
        for (String line : String.valueOf(message).split("\n")) {
            Log.println(priority, logTag, line);
        }
    }

    private static int firstOutsideLogger(StackTraceElement[] trace) {
        for (int i = 0; i < trace.length; i++) {
            String name = trace[i].getClassName();
            // Indices 0 to 2 are always skipped; after them, the first frame whose class lies
            // outside this logger package is the caller. If there is no such frame, trace.length
            // is returned and no frame lines are printed.
            if (i > 2 && !name.startsWith("component.toolkit.utils.logger.")) {
                return i;
            }
        }
        return trace.length;
    }

    public static class Builder {
        /**
         * Defaults: thread line shown, two frames, offset 0, tag "PRETTY_LOGGER".
         */
        private boolean showThreadInfo = true;
        private int methodCount = 2;
        private int methodOffset;
        private String tag = "PRETTY_LOGGER";

        public Builder showThreadInfo(boolean show) {
            showThreadInfo = show;
            return this;
        }

        public Builder methodCount(int count) {
            methodCount = count;
            return this;
        }

        public Builder methodOffset(int offset) {
            methodOffset = offset;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public PrettyFormatStrategy build() {
            return new PrettyFormatStrategy(this);
        }
    }
}
