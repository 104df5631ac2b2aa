/*
 * Keeps a process-wide, in-memory set of strings behind one synchronized instance. Nothing is
 * persisted, so the set starts empty in each new process.
 */
package com.baidu.searchbox.aps.center.data.cache;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

public class StringSetCache {

    private static StringSetCache instance;
    private Context context;
    private Set<String> entries;

    private StringSetCache(Context context) {
        this.context = context.getApplicationContext();
        this.entries = new HashSet<String>();
    }

    public static synchronized StringSetCache getInstance(Context context) {
        if (instance == null) {
            instance = new StringSetCache(context);
        }
        return instance;
    }

    public synchronized void add(String key) {
        // Null and empty keys are never stored, which matches contains returning false for them.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        entries.add(key);
    }

    public synchronized boolean contains(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        return entries.contains(key);
    }
}
