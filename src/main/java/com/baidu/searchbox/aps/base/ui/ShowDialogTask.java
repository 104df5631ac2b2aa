/*
 * Starts the dialog activity for a builder. It tags the launch intent with a key and registers the
 * builder under that key in PluginActivityDialog's pending map, and the activity's onCreate later
 * takes the builder back out. Launch failures are swallowed.
 */
package com.baidu.searchbox.aps.base.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.baidu.searchbox.aps.base.ApsEnvironment;
import com.baidu.searchbox.aps.base.utils.DebugUtils;

class ShowDialogTask implements Runnable {

    final Context context;

    final boolean nightMode;

    final PluginActivityDialog.Builder builder;

    ShowDialogTask(PluginActivityDialog.Builder builder, Context context, boolean nightMode) {
        this.builder = builder;
        this.context = context;
        this.nightMode = nightMode;
    }

    @Override
    public void run() {
        // A null activity class falls back to the plain dialog activity.
        if (builder.activityClass == null) {
            builder.activityClass = PluginActivityDialog.class;
        }
        Intent intent = new Intent(context, builder.activityClass);
        intent.putExtra("APS_ACTIVITY_DIALOG_NIGHT_MODE", nightMode);
        // The key is the intent's hash code as a decimal string; it only has to match between this
        // registration and the activity's lookup.
        String builderKey = String.valueOf(intent.hashCode());
        intent.putExtra("APS_ACTIVITY_DIALOG_FOR_BUILDER", builderKey);
        if (builder.extras != null) {
            // Builder extras go in after the two dialog keys, so entries with the same names
            // replace them.
            intent.putExtras(builder.extras);
        }
        // Registered before startActivity, so the entry exists by the time onCreate looks for it.
        PluginActivityDialog.Builder.registerPending(builderKey, builder);

        Context ctx = context;
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. A null or
        // non-Activity context is swapped for the environment context.
        if (ctx == null || !(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx = ApsEnvironment.getContext();
        }
        Log.d("PluginActivityDialog", "BoxActivityDialog context=" + ctx + ", intent=" + intent);

        // Failures are only logged, and only in debug builds.
        try {
            ctx.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (DebugUtils.isDebug()) {
                Log.e("PluginActivityDialog", "ActivityNotFoundException " + intent);
            }
        } catch(SecurityException e) {
            if (DebugUtils.isDebug()) {
                Log.e("PluginActivityDialog", "Launcher does not have the permission to launch " + intent +
                        ". Make sure to create a MAIN intent-filter for the corresponding activity " +
                        "or use the exported attribute for this activity.", e);
            }
        }
    }
}
