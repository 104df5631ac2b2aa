/*
 * Web page for one excerpt article, opened from the list with url, id and type extras that ARouter
 * injects into the annotated fields. It hides the share and rule header buttons and shows a
 * work-wall button except for types 2 and 3. Bridge calls for the american_detail handler are
 * routed to AmericanDetailBridge's reflective handler. Like changes from the page are broadcast as
 * EVENT_AMERICAN_LIKE_STATE events, which AmericanActivity applies to its last clicked row, and
 * sharing is chosen by article type and needs login.
 */
package zgxt.business.member.extract.presentation.view.activity;

import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;

import component.event.EventDispatcher;
import component.event.EventMessage;
import component.mtj.MtjTracker;

import java.lang.reflect.Method;

import service.extension.web.BaseWebActivity;
import service.interfaces.ServiceTransfer;
import service.interfaces.zgxt.ZgxtServiceTransfer;
import service.passport.PassportManager;
import service.share.ShareUtil;

import zgxt.business.member.extract.data.model.AmericanLikeModel;
import zgxt.business.member.extract.presentation.view.bridge.AmericanDetailBridge;
import zgxt.business.member.extract.presentation.view.callback2.LikeCallback;
import uniform.custom.constants.EventConstants;
import uniform.custom.constants.PassportConstants;

/**
 * AmericanActivity navigates to this path with url, id and type.
 */
@Route(path = "/member/american_detail")
public class AmericanDetailActivity extends BaseWebActivity implements LikeCallback {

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

    @Autowired(name = "head_color")
    protected String headColor;

    @Autowired(name = "id")
    public String articleId;

    @Autowired(name = "type")
    public int articleType;

    /**
     * Not passed by AmericanActivity, so it is 0 unless a caller sets it; it is copied only into
     * onLike's event model.
     */
    @Autowired(name = "position")
    public int position;

    @Autowired(name = "hideheader")
    protected boolean hideHeader = false;

    @Override
    protected String getTitleText() {
        return pageTitle;
    }

    @Override
    protected boolean hasShareButton() {
        return needShare;
    }

    /**
     * Returns the hideheader extra as is, false when it is absent.
     */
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
    protected void initContent(Intent intent) {
        // Injection runs before super.initContent so that the getters below already return the
        // extras when the base class asks for them.
        ARouter.getInstance().inject(this);
        super.initContent(intent);
        // headerView is used only after super.initContent, which must have set it up.
        headerView.shareButton.setVisibility(View.GONE);
        headerView.ruleButton.setVisibility(View.GONE);
        // Types 2 and 3 hide the work wall; any other type shows it, including 0 when no type
        // extra was given.
        if (articleType == 3 || articleType == 2){
            headerView.workWallButton.setVisibility(View.GONE);
        }else {
            headerView.workWallButton.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void initData3() {
        super.initData3();
        headerView.workWallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MtjTracker.onEvent(AmericanDetailActivity.this, "B0210401-美文摘抄详情作品墙", "美文摘抄详情作品墙");
                if (PassportManager.getInstance().isLogin()) {
                    // For id abc and type 1, the URL is what buildH5Url returns for wall?id=
                    // followed by abc&type=1.
                    String url = ServiceTransfer.$().getBaseApi().buildH5Url("wall?id=");
                    url = url + articleId + "&type=" + articleType;
                    ARouter.getInstance().build("/member/work_wall").withString("url", url).navigation();
                } else {
                    PassportManager.getInstance().addLoginListener(true, PassportConstants.NO_NEXT);
                }
            }
        });
    }

    @Override
    public String onExtraBridge(String handler, String action, boolean isSync, String callbackId, String callbackFunction, com.alibaba.fastjson.JSONObject params) {
        try {
            // Only the american_detail handler goes to the bridge. A null receiver means
            // HANDLE_METHOD must be static. Any exception, including a failed cast of the result,
            // is printed and the call falls through to super.
            if ("american_detail".equals(handler)) {
                Method m = AmericanDetailBridge.HANDLE_METHOD;
                return (String) m.invoke(null, action, isSync, callbackId, callbackFunction, params, this);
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
    public void onLike(int likeStatus, String likeCount, String articleId, int type) {
        // Carries the same event as onAmericanLike but adds type and position; AmericanActivity
        // reads only like_status and like_count from either.
        AmericanLikeModel model = new AmericanLikeModel();
        model.setLike_status(likeStatus);
        model.setLike_count(likeCount);
        model.setId(articleId);
        model.setAmericanType(type);
        model.setPosition(position);
        EventDispatcher.getInstance().sendEvent(new EventMessage(EventConstants.EVENT_AMERICAN_LIKE_STATE, model));
    }

    @Override
    public void onAmericanLike(int likeStatus, String likeCount, String articleId) {
        AmericanLikeModel model = new AmericanLikeModel();
        model.setLike_status(likeStatus);
        model.setLike_count(likeCount);
        model.setId(articleId);
        EventDispatcher.getInstance().sendEvent(new EventMessage(EventConstants.EVENT_AMERICAN_LIKE_STATE, model));
    }

    @Override
    public void doShare(String shareTitle, String shareContent, String shareImagePath, String shareUrl, String postId,
                        String appId, String screenFlag) {
        // Login is checked through ServiceTransfer's passport here, not PassportManager as
        // elsewhere in the module.
        if (ServiceTransfer.$().getPassport().isLogin()) {
            // Types 1 and 2 use the typed share dialog with the article id; any other type uses
            // the generic web share dialog without an id.
            if (articleType == 1) {
                ShareUtil.showShareDialogWithType(this, shareTitle, shareContent, shareUrl, shareImagePath, screenFlag,
                        ShareUtil.ShareType.ARTICLE,
                        articleId);
            } else if (articleType == 2) {
                ShareUtil.showShareDialogWithType(this, shareTitle, shareContent, shareUrl, shareImagePath, screenFlag,
                        ShareUtil.ShareType.ALOUD,
                        articleId);
            } else {
                ZgxtServiceTransfer.$().getiShare().showShareNewWapDialog(this, shareTitle, shareContent, shareUrl,
                        shareImagePath,
                        screenFlag);
            }

        } else {
            // Not logged in: opens the login page instead of sharing.
            ServiceTransfer.$().getPassport().gotoLoginPage(true, PassportConstants.NO_NEXT);
        }
    }
}
