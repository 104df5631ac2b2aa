/*
 * Forwards every activity result to the Tencent SDK, after the base class has handled it, together
 * with the shared QQ share listener from ShareManager, so share outcomes reach that listener.
 */
package service;

import android.content.Intent;

import com.tencent.tauth.Tencent;

import service.share.ShareManager;
import uniform.custom.activity.BaseAppCompatActivity;
import uniform.custom.utils.permission.PermissionHandler;

/**
 * 可发起 QQ 分享的页面：QQ 返回的分享结果交给分享监听
 */
public abstract class QQShareCallBackActivity<T extends PermissionHandler> extends BaseAppCompatActivity<T> {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data, ShareManager.getInstance().getQqListener());
    }
}
