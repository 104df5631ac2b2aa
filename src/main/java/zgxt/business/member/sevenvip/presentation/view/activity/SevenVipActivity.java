/*
 * A routed web page for the VIP flow keeps the page informed of the user's VIP type and answers
 * its native requests. initContent injects route extras and subscribes to activation,
 * purchase-success and login events, and onDestroy removes all three. A purchase-success or login
 * event re-reads the stored user status and pushes a VIP type string to the page, while an
 * activation event closes the activity. Calls to the sevenvip_business bridge go to
 * SevenVipBusinessBridge with this activity as the listener for page requests.
 */
package zgxt.business.member.sevenvip.presentation.view.activity;

import android.content.Intent;

import business.interfaces.BusinessTransfer;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;

import component.event.EventDispatcher;
import component.event.EventListener;
import component.event.EventMessage;
import component.toolkit.utils.SPUtils;

import service.extension.web.BaseWebActivity;
import service.interfaces.ServiceTransfer;

import uniform.custom.bean.GradeEntity;
import uniform.custom.callback.SelectCallback;
import uniform.custom.widget.dialog.OnlyChooseGradeDialog;

import zgxt.business.member.sevenvip.presentation.view.dialog.ExpressVipDuplicateDialog;
import zgxt.business.member.sevenvip.presentation.view.listener.VipPageListener;
import zgxt.business.member.sevenvip.presentation.view.bridge.SevenVipBusinessBridge;
import uniform.custom.constants.EventConstants;

@Route(path = "/member/webview")
public class SevenVipActivity extends BaseWebActivity implements EventListener, SelectCallback<GradeEntity>,VipPageListener {

    /**
     * ARouter.inject in initContent fills these fields from the matching route extras. Before that
     * they hold Java defaults.
     */
    @Autowired(name = "title")
    protected String pageTitle;
    @Autowired(name = "url")
    protected String pageUrl;
    @Autowired(name =  "refresh")
    protected boolean needRefresh;
    @Autowired(name =  "login")
    protected boolean needLogin;
    @Autowired(name =  "share")
    protected boolean needShare;
    @Autowired(name =  "head_color")
    protected String headColor;
    @Autowired(name = "hideheader")
    protected boolean hideHeader = false;

    /**
     * Built on the first showChooseGrade call and reused afterwards, so its login and grade values
     * are the ones read at that first call.
     */
    private OnlyChooseGradeDialog gradeDialog;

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
        return pageUrl;
    }

    @Override
    protected String getHeadColor() {
        return headColor;
    }

    @Override
    protected void initContent(Intent intent) {
        // Injection and registration come before super.initContent, so route values are in place
        // and events are received from the start of setup.
        ARouter.getInstance().inject(this);
        EventDispatcher.getInstance().addEventListener(EventConstants.EVENT_ACTIVATION_MEMBER, this);
        EventDispatcher.getInstance().addEventListener(EventConstants.EVENT_BUY_MEMBER_SUCCESS, this);
        EventDispatcher.getInstance().addEventListener(EventConstants.EVENT_LOGIN, this);
        super.initContent(intent);
    }


    @Override
    public String onExtraBridge(String handler, String action, boolean isSync, String callbackId, String callbackFunction, JSONObject params) {
        try {
            // Only this bridge handler is routed to SevenVipBusinessBridge. If that call throws, the
            // exception is logged and the handler falls through to the base bridge.
            if ("sevenvip_business".equals(handler)) {
                return (String) SevenVipBusinessBridge.HANDLE_METHOD.invoke(null, action, isSync, callbackId, callbackFunction, params, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onExtraBridge(handler, action, isSync, callbackId, callbackFunction, params);
    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    @Override
    public void onEvent(final EventMessage message) {
        super.onEvent(message);
        // Purchase success and login share one branch that re-sends the VIP type. Activation
        // closes this page, as happens when ActivationMemberActivity reports a finished
        // activation. Other types reach only the base handler.
        switch (message.getType()) {
            case EventConstants.EVENT_ACTIVATION_MEMBER:
                finish();
                break;
            case EventConstants.EVENT_BUY_MEMBER_SUCCESS:
            case EventConstants.EVENT_LOGIN:
                dispatchVipType();
                break;
        }
    }

    @Override
    public void finishPage(String vipStatus) {
        // Navigates to the learn page only for "2". In every case it then publishes 11 and
        // finishes, also when the page sent no type (null).
        if ("2".equals(vipStatus)) {
            ARouter.getInstance().build("/root/page").withString("secLevelViewK", "learnPage").navigation(this);
        }
        // This activity is still registered for this event, so it is notified along with any other
        // open instance and may push the VIP type once more before finishing.
        EventDispatcher.getInstance().publish(new EventMessage(EventConstants.EVENT_BUY_MEMBER_SUCCESS, null));
        finish();
    }

    @Override
    public void showChooseGrade() {
        if (gradeDialog == null) {
            // Seeded with the passport login state and with the student and VIP grade names and
            // ids from the user center. This activity is the callback, so a choice ends in
            // onSelected.
            OnlyChooseGradeDialog.Builder builder = OnlyChooseGradeDialog.Companion.newBuilder();
            builder.setLogin(ServiceTransfer.$().getPassport().isLogin())
                    .setStudentGrade(BusinessTransfer.$().getUserCenter().getStudentGrade())
                    .setStudentGradeId(BusinessTransfer.$().getUserCenter().getStudentGradeId())
                    .setVipStudentGrade(BusinessTransfer.$().getUserCenter().getVipStudentGrade())
                    .setVipStudentGradeId(BusinessTransfer.$().getUserCenter().getVipStudentGradeId());
            gradeDialog = builder.build();
            gradeDialog.setCallBack(this);
        }
        gradeDialog.show(getSupportFragmentManager(), "ChooseGradeDialog");
    }

    @Override
    public void showDuplicateDialog() {
        // A new dialog is created on every request, and no reference to it is kept.
        ExpressVipDuplicateDialog dialog = new ExpressVipDuplicateDialog(this);
        dialog.show();
    }

    @Override
    public void onShareClicked() {
        super.onShareClicked();
        // The page function name comes from the eventDispatchFunction argument (empty when
        // absent), and "setShare" is passed to it as the data.
        String method = getArg("eventDispatchFunction", "");
        eventDispatch(method, "setShare", null);
    }

    @Override
    protected void onDestroy() {
        // Unlike registration, removal runs before super.onDestroy. All three listeners from
        // initContent are dropped.
        EventDispatcher.getInstance().removeEventListener(EventConstants.EVENT_ACTIVATION_MEMBER, this);
        EventDispatcher.getInstance().removeEventListener(EventConstants.EVENT_BUY_MEMBER_SUCCESS, this);
        EventDispatcher.getInstance().removeEventListener(EventConstants.EVENT_LOGIN, this);
        super.onDestroy();
    }

    @Override
    public void onSelected(GradeEntity entity) {
        // Sends the chosen grade's grade_id to the page's setGradeId handler.
        eventDispatch("setGradeId", entity.grade_id, null);
    }

    private void dispatchVipType() {
        // user_status is read from the answers_sp_user_info preferences and is 0 when not stored.
        // Status 2 gives "1", 3 or 4 give "2", and 1, 0 or any other value give "3". For example,
        // a stored 4 sends "2", and the initial empty string is always replaced.
        int userStatus = SPUtils.getInstance("answers_sp_user_info").getInt("user_status", 0);
        String vipType = "";
        if (userStatus == 1) {
            vipType = "3";
        } else if (userStatus == 2) {
            vipType = "1";
        } else if ((userStatus == 3) || (userStatus == 4)) {
            vipType = "2";
        } else {
            vipType = "3";
        }
        eventDispatch("setVipType", vipType, null);
    }
}
