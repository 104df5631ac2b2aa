/*
 * Lazily created singleton holding the QQ Tencent instance, one shared QQ share listener and the
 * WeChat IWXAPI. init must run once with the Application before the getters return anything but
 * null.
 */
package service.share;

import android.app.Application;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import service.share.callback.QqShareListener;

/**
 * 分享所需的SDK管理
 */

public class ShareManager {


    /**
     * Creates both SDK handles and registers the app with WeChat; calling it again replaces all
     * three objects.
     */
    public void init(Application app) {
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", app);
        qqListener = new QqShareListener();
        this.wxApi = WXAPIFactory.createWXAPI(app, "YOUR_WX_APP_ID", true);
        wxApi.registerApp("YOUR_WX_APP_ID");
    }

    public static volatile ShareManager instance;

    public static ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    private ShareManager() {
    }

    private Tencent tencent;

    public Tencent getTencent() {
        return tencent;
    }

    private QqShareListener qqListener;

    public IUiListener getQqListener() {
        return qqListener;
    }



   private IWXAPI wxApi;

    public IWXAPI getWxApi() {
        return wxApi;
    }

}
