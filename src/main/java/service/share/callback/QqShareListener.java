/*
 * Shows a toast for each QQ share outcome through Tencent's IUiListener: success, failure or
 * cancellation. On failure it also logs the UiError under the "share" tag.
 */
package service.share.callback;

import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import uniform.custom.utils.ToastHelper;

public class QqShareListener implements IUiListener {

    @Override
    public void onComplete(Object response) {
        ToastHelper.show("分享成功");
    }

    @Override
    public void onError(UiError u) {
        ToastHelper.show("分享失败");
        Log.e("share", u.toString());
    }

    @Override
    public void onCancel() {
        ToastHelper.show("取消分享");
    }
}
