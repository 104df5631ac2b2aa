/*
 * Declares an ARouter provider that shares a string array from an activity.
 */
package service.live.service;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface LiveShareService extends IProvider {

    void shareMsg(Activity activity, String[] content);
}
