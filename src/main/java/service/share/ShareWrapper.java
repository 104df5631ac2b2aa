/*
 * Lazily created singleton that holds the QQ Tencent instance, one QQ listener shared by every QQ
 * call, and the WeChat IWXAPI. init(Application) must run before the getters return non-null
 * objects. QqEvent and WechatUtils reach these objects through getInstance, so each QQ share
 * reports to the same listener.
 */
package service.share;

import android.app.Application;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import service.share.callback.QqShareListener;

public class ShareWrapper {
    private Tencent tencent;
    private QqShareListener qqListener;
    public static volatile ShareWrapper shareWrapper;
    private IWXAPI iwxapi;

    /**
     * Creates the Tencent client from QQ_APP_ID, and creates and registers the WeChat API with
     * WX_APP_ID. Calling it again replaces all three objects.
     */
    public void init(Application context) {
        tencent =Tencent.createInstance(Constants.QQ_APP_ID,context);
        qqListener =new QqShareListener();

        iwxapi = WXAPIFactory.createWXAPI(context,Constants.WX_APP_ID,true);
        iwxapi.registerApp(Constants.WX_APP_ID);
    }
    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static ShareWrapper getInstance() {
        if (shareWrapper == null) {
            shareWrapper = new ShareWrapper();
        }
        return shareWrapper;
    }

    private ShareWrapper() {

    }
    public Tencent getTencent() {
        return tencent;
    }

    public IUiListener getQqShareListener() {
        return qqListener;
    }

    public IWXAPI getIwxapi() {
        return iwxapi;
    }
}
