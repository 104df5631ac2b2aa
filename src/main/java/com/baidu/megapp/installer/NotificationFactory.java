/*
 * Builds the Notification to show from the given Context.
 */
package com.baidu.megapp.installer;

import android.app.Notification;
import android.content.Context;

public interface NotificationFactory {
	Notification onBuildNotification(Context context);
}
