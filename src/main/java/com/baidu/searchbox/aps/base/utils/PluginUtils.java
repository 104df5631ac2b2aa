package com.baidu.searchbox.aps.base.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.searchbox.aps.base.ApsEnvironment;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PluginUtils {

    /**
     * -1 means not yet read. A failed lookup leaves it at -1, so the next call tries again instead
     * of caching the failure.
     */
    private static int cachedVersionCode = -1;

    public static int getVersionCode(Context context) {
        if (cachedVersionCode != -1) {
            return cachedVersionCode;
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            cachedVersionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            if (DebugUtils.isDebug()) {
                e.printStackTrace();
            }
        }

        return cachedVersionCode;
    }

    /**
     * 将字符串转换Long型
     *
     * @param str 字符串
     * @return 默认返回-1, 1. String为空。 2. 数字不合法。<p/>
     * 正常情况下返回一个合法数字。
     */
    public static long parseLong(String str) {
        // Null, empty and malformed input all return -1, so a parsed "-1" looks the same as a
        // failure.
        if (TextUtils.isEmpty(str)) {
            return -1;
        }
        try {
            return Long.valueOf(str);
        } catch (NumberFormatException e) {
            if (DebugUtils.isDebug()) {
                e.printStackTrace();
            }
            return -1;
        }
    }

    /**
     * 计算文件md5值
     *
     * @param target 目标文件
     * @param upper  true 返回大写md5 ； false 返回小写md5
     * @return 目标文件的md5值, 失败时返回null
     */
    public static String computeMd5(File target, boolean upper) {
        // Stays null on any failure, so callers get null rather than an exception.
        String md5str = null;
        InputStream is = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            is = new FileInputStream(target);
            final byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at end of stream; the loop also stops on a 0-byte read.
            while ((read = is.read(buffer)) > 0) {
                md5.update(buffer, 0, read);
            }
            md5str = toHex(md5.digest(), "", upper);
        } catch (NoSuchAlgorithmException e) {
            if (DebugUtils.isDebug()) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            if (DebugUtils.isDebug()) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            if (DebugUtils.isDebug()) {
                e.printStackTrace();
            }
        } finally {
            // Runs on every path; if the file failed to open, is is still null and closeQuietly
            // skips it.
            closeQuietly(is);
        }
        return md5str;
    }

    /**
     * Each byte becomes two hex digits followed by the separator, so a non-empty separator also
     * trails the last byte: {0x0A, 0xFF} with ":" and upper gives "0A:FF:".
     */
    public static String toHex(byte[] data, String separator, boolean upper) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            // Masking keeps negative bytes in 00-ff; without it (byte) 0xFF would print as
            // "ffffffff".
            String str = Integer.toHexString(b & 0xFF);
            if (upper) {
                str = str.toUpperCase();
            }
            // Pads single-digit values, e.g. 0x0A gives "a" and becomes "0a".
            if (str.length() == 1) {
                sb.append("0");
            }
            sb.append(str).append(separator);
        }
        return sb.toString();
    }

    /**
     * Creates a new Thread with a prefix.
     *
     * @param r          the tasks to execute in background.
     * @param threadName the name of the returned thread.
     * @return a new Thread with the given name.
     */
    public static Thread newNamedThread(Runnable r, String threadName) {
        // "download" gives the thread name "APS_download".
        return new Thread(r, "APS_" + threadName);
    }

    /**
     * Closes an IO stream safely, any exception will be ignored and only logged when debug
     * mode is on.
     *
     * @param closeable the {@link Closeable} object to close.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                if (DebugUtils.isDebug()) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void runOnMainThread(Runnable r) {
        // Runs inline when already on the main thread; otherwise it is queued and the caller does
        // not wait for it.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            ApsEnvironment.getMainHandler().post(r);
        } else {
            r.run();
        }
    }

    /**
     * Shows a toast safely, no matter which thread the caller locates in. It always posts a
     * runnable on the UI thread to show the toast.
     *
     * @param text     the text to show.
     * @param duration the time duration for the toast.
     */
    public static void showToast(String text, int duration) {
        // Posts even from the main thread, so the toast appears only after the current message
        // finishes.
        ToastRunnable runnable = new ToastRunnable(text, duration);
        ApsEnvironment.getMainHandler().post(runnable);
    }

    /**
     * Start a {@link android.app.Activity} safely.
     *
     * @param context the current context.
     * @param intent  the intent of starting activity.
     * @return true for success.
     */
    public static boolean startActivity(Context context, Intent intent) {
        return startActivityWithFlags(context, intent, false);
    }

    /**
     * Start a {@link android.app.Activity} safely.
     *
     * @param context the current context.
     * @param intent  the intent of starting activity.
     * @param needNew true if we start with FLAG_ACTIVITY_NEW_TASK.
     * @return true for success.
     */
    public static boolean startActivityWithFlags(Context context, Intent intent, boolean needNew) {
        // A non-Activity context cannot start an activity without FLAG_ACTIVITY_NEW_TASK. The flag
        // is added to the caller's own intent.
        if (needNew || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Only these two exceptions become false; any other runtime exception reaches the caller.
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            if (DebugUtils.isDebug()) {
                e.printStackTrace();
            }
        } catch (SecurityException e) {
            if (DebugUtils.isDebug()) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        return networkInfo != null && networkInfo.isAvailable();
    }

    /**
     * Returns null for a null context, a missing service, or no active network.
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return null;
        }
        return connectivityManager.getActiveNetworkInfo();
    }


    /**
     * Checks if the WiFi is connected.
     *
     * @return true if has WiFi connection.
     */
    public static boolean isWifiConnected(final Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        // Only the active network is checked, and its type must be TYPE_WIFI.
        return networkInfo != null && networkInfo.isAvailable()
                && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
