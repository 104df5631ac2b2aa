/* Stand-in for the live-class SDK's CommonUtils (not served): screen, device and time helpers. */
package com.lanberio.util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Path;
import android.os.Build;

import com.lanberio.bean.DrawPointBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

public class CommonUtils {
    public static boolean detectOpenGLES20(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && am.getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000;
    }

    public static String getDevInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Points of a stroke: the map holds "x,y" under the point's index. */
    public static ArrayList<DrawPointBean> getDrawPoints(HashMap<String, String> map) {
        TreeMap<Integer, String> sorted = new TreeMap<>();
        for (String k : map.keySet()) {
            try {
                sorted.put(Integer.parseInt(k), map.get(k));
            } catch (NumberFormatException ignored) {
            }
        }
        ArrayList<DrawPointBean> list = new ArrayList<>();
        for (String v : sorted.values()) {
            String[] xy = v.split(",");
            list.add(new DrawPointBean(Float.parseFloat(xy[0]), Float.parseFloat(xy[1])));
        }
        return list;
    }

    /** Appends the stroke (640x480 board points) to path, scaled to width x height. */
    public static Path getPath(Path path, List<DrawPointBean> points, int width, int height) {
        for (int i = 0; i < points.size(); i++) {
            float x = points.get(i).drawX * width / 640f, y = points.get(i).drawY * height / 480f;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        return path;
    }

    /** ms to "HH:mm:ss". */
    public static String long2TimeString(long ms) {
        long s = Math.max(ms, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    /** "HH:mm:ss" (or "mm:ss") to ms. */
    public static long stringTime2long(String time) {
        long s = 0;
        for (String part : time.split(":")) {
            s = s * 60 + Long.parseLong(part.trim());
        }
        return s * 1000;
    }

    /** A chat timestamp (ms) as "HH:mm". */
    public static String long2DateString(long ms) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(ms));
    }
}
