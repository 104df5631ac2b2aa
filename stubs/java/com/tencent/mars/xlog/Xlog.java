package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the mars xlog appender (not served; the real one is native): appends plain text lines at or
 * above the configured level to logdir/nameprefix_yyyyMMdd.xlog, and echoes them to the console when open.
 */
public class Xlog implements Log.LogImp {

    public static class XLogConfig {
        public int level;
        public int mode;
        public String logdir;
        public String nameprefix;
        public String pubkey;
        public int compressmode;
        public int compresslevel;
        public String cachedir;
        public int cachedays;
    }

    private static XLogConfig config;
    private static boolean consoleOpen;
    private static FileWriter writer;

    public static void setConsoleLogOpen(boolean open) {
        consoleOpen = open;
    }

    /**
     * Empty here; xlog splits a log file once it reaches this size.
     */
    public static void setMaxFileSize(long size) {
    }

    /**
     * Empty here; xlog deletes log files older than this.
     */
    public static void setMaxAliveTime(long seconds) {
    }

    public static synchronized void appenderOpen(XLogConfig logConfig) {
        config = logConfig;
        try {
            File dir = new File(logConfig.logdir);
            dir.mkdirs();
            // The day is fixed when the file is opened; xlog opens a new dated file when the day
            // changes.
            String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
            writer = new FileWriter(new File(dir, logConfig.nameprefix + "_" + day + ".xlog"), true);
        } catch (IOException e) {
            writer = null;
        }
    }

    @Override
    public synchronized void log(int level, String tag, String msg) {
        // xlog levels run from 0 (verbose) to 5 (fatal); android.util.Log's from 2 to 7
        if (config != null && level - 2 < config.level) {
            return;
        }
        if (consoleOpen) {
            android.util.Log.println(level, tag, String.valueOf(msg));
        }
        if (writer != null) {
            try {
                writer.write(System.currentTimeMillis() + " " + level + " " + tag + " " + msg + "\n");
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public synchronized void appenderClose() {
        appenderFlush(true);
        try {
            if (writer != null) {
                writer.close();
            }
        } catch (IOException ignored) {
        }
        writer = null;
    }

    @Override
    public synchronized void appenderFlush(boolean isSync) {
        try {
            if (writer != null) {
                writer.flush();
            }
        } catch (IOException ignored) {
        }
    }
}
