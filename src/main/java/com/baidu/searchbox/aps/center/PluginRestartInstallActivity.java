/*
 * Target of the alarm that RestartTask sets just before killing the process, so it opens in a
 * fresh process. onCreate hands the activity to InstallOnceGuard.start, and onResume finishes it.
 */
package com.baidu.searchbox.aps.center;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.baidu.searchbox.aps.base.utils.DebugUtils;
import com.baidu.searchbox.aps.center.install.action.InstallOnceGuard;

public class PluginRestartInstallActivity extends Activity {

    private static final String LOG_TAG = "PluginRestartInstallActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (DebugUtils.isDebug()) {
            Log.d(LOG_TAG, "onCreate");
        }
        InstallOnceGuard.start(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // finish runs on every resume, so the activity closes as soon as it becomes visible.
        finish();
    }
}
