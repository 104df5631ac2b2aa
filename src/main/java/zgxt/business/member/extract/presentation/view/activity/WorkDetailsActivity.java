/*
 * Shows a work-detail page in the base web container and links page actions to app-wide events. It
 * registers for the refresh-my-excerpt event in initContent and removes itself in onDestroy; each
 * such event becomes a "refreshByNative" call into the page. Like results that arrive through
 * onLike are rebroadcast with the list position given at launch. Page requests for the
 * "american_detail" handler go through AmericanDetailBridge.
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

import zgxt.business.member.extract.data.model.AmericanLikeModel;
import zgxt.business.member.extract.presentation.view.callback2.LikeCallback;
import zgxt.business.member.extract.presentation.view.bridge.AmericanDetailBridge;
import uniform.custom.constants.EventConstants;

/**
 * @ClassName: WorkDetailsActivity
 * @PackageName: zgxt.business.member.extract.presentation.view.activity
 * @Description: 作品详情
 */
@Route(path = "/member/work_detail")
public class WorkDetailsActivity extends BaseWebActivity implements EventListener, LikeCallback {

    /**
     * List position from the "position" extra; it is copied into every like event built in onLike
     * and is 0 when the extra is absent.
     */
    @Autowired(name = "position")
    public int itemPosition;

    @Override
    protected void initContent(Intent intent) {
        // Injection comes before super.initContent so the getters return intent values during base
        // setup; the event listener is added only after both.
        ARouter.getInstance().inject(this);
        super.initContent(intent);
        EventDispatcher.getInstance().addListener(EventConstants.EVENT_REFRESH_MY_EXCERPT, this);
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected String getTitleText() {
        return pageTitle;
    }

    @Override
    protected boolean hasShareButton() {
        return needShare;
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
        return webUrl;
    }

    @Override
    protected String getHeadColor() {
        return headColor;
    }

    @Override
    public void onShareClicked() {
        super.onShareClicked();
        // After the base share handling, the page gets "shareWorks" through the function named by
        // the eventDispatchFunction argument, or through an empty name when that argument is
        // unset.
        eventDispatch(getArg("eventDispatchFunction", ""), "shareWorks", null);
    }

    @Override
    public void onBackClicked() {
        finish();
    }

    @Override
    public void onEvent(EventMessage eventMessage) {
        // Other event types that reach this listener are ignored.
        if (eventMessage.getType() == EventConstants.EVENT_REFRESH_MY_EXCERPT) {
            eventDispatch("refreshByNative", "", null);
        }
    }

    @Override
    public void onAmericanLike(int status, String count, String id) {

    }

    @Override
    public void onLike(int status, String count, String id, int type) {
        // Copies the callback values plus itemPosition into one model and broadcasts it as the
        // American-like-state event.
        AmericanLikeModel model = new AmericanLikeModel();
        model.setLike_status(status);
        model.setLike_count(count);
        model.setId(id);
        model.setAmericanType(type);
        model.setPosition(itemPosition);
        EventDispatcher.getInstance().dispatch(new EventMessage(EventConstants.EVENT_AMERICAN_LIKE_STATE, model));
    }

    @Override
    public String onExtraBridge(String handler, String action, boolean isSync, String callbackId, String callbackFunction, JSONObject params) {
        try {
            if ("american_detail".equals(handler)) {
                // A matching handler invokes the static bridge method with this activity as
                // callback. Any other handler, or any exception, goes to the base class.
                return (String) AmericanDetailBridge.HANDLE_METHOD.invoke(null, action, isSync, callbackId, callbackFunction, params, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onExtraBridge(handler, action, isSync, callbackId, callbackFunction, params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the addListener call in initContent, so the dispatcher stops calling this
        // activity once it is destroyed.
        EventDispatcher.getInstance().removeListener(EventConstants.EVENT_REFRESH_MY_EXCERPT, this);
    }

    @Autowired(name = "title")
    protected String pageTitle;
    @Autowired(name = "url")
    protected String webUrl;
    @Autowired(name = "refresh")
    protected boolean needRefresh;
    @Autowired(name = "login")
    protected boolean needLogin;
    @Autowired(name = "share")
    protected boolean needShare;
    @Autowired(name = "hideheader")
    protected boolean hideHeader = false;
    @Autowired(name = "head_color")
    protected String headColor;
}
