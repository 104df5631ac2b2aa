/*
 * Builds the command rows of a plugin detail page. loadCommands asks the UI callback for the
 * commands of a package and id, and inflates one row per usable command through createCommandView.
 * It shows the parent only when at least one row was added. Each row's frame gets a
 * CommandClickListener that runs that command's action.
 */
package com.baidu.searchbox.aps.center.ui.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.aps.base.utils.ResourceUtils;
import com.baidu.searchbox.aps.center.callback.CallbackManager;
import com.baidu.searchbox.aps.center.callback.UICallback;

import java.util.List;

/**
 * 命令列表辅助类
 *
 */
public class CommandListHelper {
    private static View createCommandView(Context context, UICallback.CommonCmd cmd) {
        // Returns null for a null command, an empty title or a missing action, so rows are only
        // made for commands that can be run.
        if (cmd == null || TextUtils.isEmpty(cmd.title) || cmd.action == null) {
            return null;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the row root's own layout params are dropped and addView
        // gives it the parent's defaults.
        ViewGroup view = (ViewGroup) inflater.inflate(ResourceUtils.getLayoutId("aps_center_plugin_detail_cmd"), null); //$NON-NLS-1$

        View container = view.findViewById(ResourceUtils.getViewId("aps_center_frame")); //$NON-NLS-1$
        TextView title = (TextView) view.findViewById(ResourceUtils.getViewId("aps_center_title")); //$NON-NLS-1$
        title.setText(cmd.title);
        container.setOnClickListener(new CommandClickListener(cmd));

        return view;
    }

    public static void loadCommands(Context context, LinearLayout parentView, String packageName,
            String id) {
        UICallback callback = CallbackManager.getInstance(context).getUICallback();
        // Without a callback the method returns before clearing, leaving the parent's current rows
        // and visibility unchanged.
        if (callback == null) {
            return;
        }

        List<UICallback.CommonCmd> commands = callback.getCommands(context, packageName, id);
        parentView.removeAllViews();
        // Example: three commands where one has an empty title give two rows and a visible parent;
        // if none qualify, the parent is hidden.
        boolean visible = false;
        if (commands != null && commands.size() > 0) {
            for (UICallback.CommonCmd cmd : commands) {
                View view = createCommandView(context, cmd);
                if (view != null) {
                    visible = true;
                    parentView.addView(view);
                }
            }
        }

        if (visible) {
            parentView.setVisibility(View.VISIBLE);
        } else {
            parentView.setVisibility(View.GONE);
        }
    }
}
