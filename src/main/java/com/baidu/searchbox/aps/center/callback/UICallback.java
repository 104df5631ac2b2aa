/*
 * Base class for UI hooks that a host can plug in. Subclasses must implement the two command
 * lookups. Every other hook has a neutral default: the list getters return null, the counts,
 * priority and theme return 0, and the lifecycle callbacks do nothing. A subclass therefore
 * overrides only what it needs, and callers must handle null lists. The nested types carry menu
 * and list entries and a code-and-text argument passed to the Activity callbacks.
 */
package com.baidu.searchbox.aps.center.callback;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import java.util.List;
import java.util.Set;

public abstract class UICallback {

    /**
     * One list entry with a title, an icon and up to three click actions; any action may be left
     * null.
     */
    public static class ListItem {
        private String packageName;
        public String title;
        public Drawable icon;
        public OnClickListener primaryAction;
        public OnClickListener secondaryAction;
        public OnClickListener tertiaryAction;

        public String getPackageName() {
            return packageName;
        }

        /**
         * ListItem and CommonCmd each declare their own OnClickListener, so the two are distinct
         * types even though both have the same single method.
         */
        public static interface OnClickListener {
            void onClick();
        }
    }

    public static class CommonCmd {
        private String name;
        public String title;
        public OnClickListener action;

        public String getName() {
            return name;
        }

        public static interface OnClickListener {
            void onClick();
        }
    }

    public static class CallbackArgs {
        private int code;
        private String text;

        public CallbackArgs(int code, String text) {
            this.code = code;
            this.text = text;
        }
    }

    /**
     * Both lookups are abstract, and DefaultUICallback returns null from each, so callers must
     * accept null results.
     */
    public abstract List<CommonCmd> getCommands(Context context, String name, String packageName);
    public abstract CommonCmd getCommand(Context context, String name, String packageName);

    /**
     * The default is null rather than an empty set.
     */
    public Set<String> getPackageNames() {
        return null;
    }

    public List<ListItem> getListItems(Context context) {
        return null;
    }
    public List<ListItem> getSecondaryItems(Context context) {
        return null;
    }


    public void onShow(Activity activity, UICallback.CallbackArgs arguments) {

    }

    /**
     * A neutral priority of 0 unless a subclass overrides it.
     */
    public int getPriority(Activity activity) {
        return 0;
    }

    public void onCreateMenu(Activity activity, Bundle bundle, UICallback.CallbackArgs arguments) {
    }

    public void onResume(Activity activity, UICallback.CallbackArgs arguments) {

    }

    public void onClick(Activity activity, UICallback.CallbackArgs arguments) {

    }

    public void onHide(Activity activity, UICallback.CallbackArgs arguments) {

    }

    public void onDismiss(Activity activity, UICallback.CallbackArgs arguments) {

    }

    /**
     * Both counts default to 0, which the base class uses to mean nothing to show.
     */
    public int getMenuCount(Activity activity) {
        return 0;
    }
    public int getBadgeCount(Activity activity) {
        return 0;
    }

    public void onRestore(Activity activity, Bundle bundle, UICallback.CallbackArgs arguments) {

    }

    public int getTheme(Activity activity) {
        return 0;
    }
}
