/*
 * Web page for material details whose title, URL, header, share, refresh and head-color options
 * come from route extras read into fields and handed to BaseWebActivity through its getter
 * overrides. initContent injects those fields before calling the base setup, so from then on the
 * getters return the extras. Bridge calls with the material_detail handler go to
 * MaterialDetailBridge. The class also answers the bridge callbacks for back, starting an exercise
 * and agreeing, and refreshes the page on an exercise-state event.
 */
package zgxt.business.member.extract.presentation.view.activity;

import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;

import component.event.EventDispatcher;
import component.event.EventListener;
import component.event.EventMessage;

import service.extension.web.BaseWebActivity;
import service.interfaces.ServiceTransfer;

import zgxt.business.member.extract.presentation.view.bridge.MaterialDetailBridge;
import zgxt.business.member.extract.presentation.view.callback2.MaterialCallback;
import uniform.custom.constants.EventConstants;

/**
 * 写作素材详情
 */
@Route(path = "/member/material_detail")
public class MaterialDetailActivity extends BaseWebActivity implements EventListener, MaterialCallback {

    @Autowired(name = "title")
    protected String titleText;
    @Autowired(name = "url")
    protected String url;
    @Autowired(name = "refresh")
    protected boolean needRefresh;
    @Autowired(name = "login")
    protected boolean needLogin;
    @Autowired(name = "share")
    protected boolean showShare;
    @Autowired(name = "head_color")
    protected String headColor;
    @Autowired(name = "hideheader")
    protected boolean hideHeader = false;

    @Override
    protected String getTitleText() {
        return titleText;
    }

    @Override
    protected boolean hasShareButton() {
        return showShare;
    }

    @Override
    protected boolean hasHeader() {
        return hideHeader;
    }

    @Override
    protected boolean isRefreshAllowed() {
        return needRefresh;
    }

    @Override
    protected String getUrl2() {
        return url;
    }

    @Override
    protected String getHeadColor() {
        return headColor;
    }

    @Override
    protected void initContent(Intent intent) {
        // Injection runs first, so the base setup sees the route values through the getters rather
        // than the field defaults.
        ARouter.getInstance().inject(this);
        super.initContent(intent);
        EventDispatcher.getInstance().subscribe(EventConstants.EVENT_EXERCISE_STATE, this);
    }

    @Override
    public String onExtraBridge(String handler, String action, boolean isSync, String callbackId, String callbackFunction, JSONObject params) {
        try {
            // Only the "material_detail" handler goes to MaterialDetailBridge; an exception is
            // printed and falls through to the base handler.
            if ("material_detail".equals(handler)) {
                // HANDLE_METHOD is invoked as a static method with this activity as the last
                // argument, and its result is returned as the bridge reply.
                return (String) MaterialDetailBridge.HANDLE_METHOD.invoke(null, action, isSync, callbackId, callbackFunction, params, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onExtraBridge(handler, action, isSync, callbackId, callbackFunction, params);
    }

    @Override
    public void onBackClicked() {
        finish();
    }

    @Override
    public void onExercise(String id, String grade, String term, String unit) {
        // 做练习
        String webUrl = ServiceTransfer.$().getBaseApi().buildH5Url("courseExtension");
        // id, grade, term and unit are appended as query values; for example id 5, grade 3, term 1
        // and unit 2 give courseExtension?extension_id=5&grade=3&term=1&unit=2.
        ARouter.getInstance().build("/doexercise/webview").withString("url", webUrl + "?extension_id=" + id + "&grade=" + grade + "&term=" + term + "&unit=" + unit).navigation();
    }

    @Override
    public void onAgreed() {
        // Publishes a material-state event with no data; this activity does not subscribe to that
        // event itself.
        EventDispatcher.getInstance().publish(new EventMessage(EventConstants.EVENT_MATERIAL_STATE, null));
    }

    /**
     * 公共事件订阅
     *
     * @param message message
     */
    @Override
    public void onEvent(EventMessage message) {
        switch (message.getType()) {
            case EventConstants.EVENT_EXERCISE_STATE:
                // 通用的刷新
                eventDispatch("refreshByNative", "", null);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the subscription made in initContent.
        EventDispatcher.getInstance().unsubscribe(EventConstants.EVENT_EXERCISE_STATE, this);
    }

}
