/*
 * Drives the user-center screen: a header with avatar, name, grade and account, a horizontal list
 * of membership cards, and entries that open web or routed pages. initArguments registers for six
 * dispatcher events, binds views and, when logged in, asks VipPresenter for the student list;
 * onDestroy unregisters the same six. Presenter callbacks write student and VIP data into two
 * SPUtils stores, redraw the header through refreshVipInfo and rebuild the card list, posting a
 * VIP-state event when the stored status changes. Entries that need a login either navigate at
 * once or ask PassportManager for a login with an integer code, and onEvent opens the page for
 * codes matching those in onClick when EVENT_LOGIN carries one.
 */
package zgxt.business.usercenter.mylisten.presentation.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import business.interfaces.BusinessTransfer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;

import component.event.EventCommonConstants;
import component.event.EventDispatcher;
import uniform.custom.constants.EventConstants;
import component.event.EventListener;
import component.event.EventMessage;
import component.mtj.MtjTracker;
import component.toolkit.utils.CommonFunctionUtils;
import component.toolkit.utils.SPUtils;
import component.toolkit.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import service.imageload.ImageLoader2;
import service.interfaces.ServiceTransfer;
import service.interfaces.zgxt.ZgxtServiceTransfer;
import service.net.model.BaseVipModel;
import service.net.model.DrillEntity;
import service.net.model.VipInfoEntity;
import service.net.model.VipInfoJsonEntity;
import service.passport.PassportManager;

import uniform.custom.activity.BaseFragment;
import uniform.custom.widget.swiperefresh.OnRefreshListener;
import uniform.custom.widget.swiperefresh.SwipeRefreshContainer;

import zgxt.business.usercenter.R;
import zgxt.business.usercenter.mylisten.data.model.StudentListEntity;
import zgxt.business.usercenter.mylisten.presentation.presenter.UserCenterPresenter;
import zgxt.business.usercenter.mylisten.presentation.presenter.VipPresenter;
import zgxt.business.usercenter.mylisten.presentation.view.Injection;
import zgxt.business.usercenter.mylisten.presentation.view.adapter.VipAdapter;
import zgxt.business.usercenter.mylisten.presentation.view.panel.UserCenterView;
import zgxt.business.usercenter.mylisten.presentation.view.panel.VipView;

public class MyFragment extends BaseFragment implements View.OnClickListener, EventListener, UserCenterView, VipView {

    /**
     * Last VIP status read back from the user-info store just before a new one is written; -1
     * matches the getInt default used when nothing is stored, and it is set back to -1 on logout
     * and on a user-info refresh.
     */
    private int userStatus = -1;
    private TextView usernameView;
    private TextView gradeView;
    private RelativeLayout excerptLayout;
    private RelativeLayout invitationLayout;
    private RelativeLayout balanceLayout;
    private RelativeLayout customerServiceLayout;
    private RelativeLayout assistantLayout;
    private ImageView avatarView;
    private ImageView msgView;
    private ImageView msgReadStateView;
    private ImageView settingsView;
    private RelativeLayout loginLayout;
    private TextView accountView;
    private LinearLayout accountLayout;
    private SwipeRefreshContainer refreshContainer;

    private RecyclerView vipRecycler;
    private VipAdapter vipAdapter;

    private VipPresenter vipPresenter;
    private UserCenterPresenter userCenterPresenter;

    /**
     * Payload taken from a pass-login or purchase event; requestStudentListSuccess re-posts it as
     * the data of EVENT_LOGIN, where onEvent matches it against the page codes.
     */
    private Object pendingData = null;

    /**
     * Backing list for the card RecyclerView; bindVipList and showDefaultVipList both clear and
     * refill this same instance and then hand it to a new VipAdapter.
     */
    private ArrayList<BaseVipModel> vipList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initArguments(Bundle bundle) {
        // Each register call here has a matching unregister in onDestroy; a new event type needs
        // both, or this fragment stays registered after it is destroyed.
        EventDispatcher.getInstance().register(EventCommonConstants.EVENT_LOGOUT, this);
        EventDispatcher.getInstance().register(EventCommonConstants.EVENT_PASS_LOGIN, this);
        EventDispatcher.getInstance().register(EventConstants.EVENT_LOGIN, this);
        EventDispatcher.getInstance().register(EventCommonConstants.EVENT_REFRESH_USER_INFO, this);
        EventDispatcher.getInstance().register(EventConstants.EVENT_BUY_MEMBER_SUCCESS, this);
        EventDispatcher.getInstance().register(EventConstants.EVENT_EDIT_STUMENT_MSG, this);

        // The presenters are created before the refresh listener and the student-list request
        // below, both of which call vipPresenter.
        vipPresenter = new VipPresenter(this, Injection.provideUseCaseHandler(), Injection.provideVipInfoHandler(), Injection.provideStudentListHandler());
        userCenterPresenter = new UserCenterPresenter(this);

        // Views are looked up from rootView, so the layout from getLayoutId must already be
        // inflated when this runs.
        loginLayout = rootView.findViewById(R.id.rl_login);
        avatarView = rootView.findViewById(R.id.my_avatar);
        usernameView = rootView.findViewById(R.id.my_username_tv);
        gradeView = rootView.findViewById(R.id.my_grade_tv);
        excerptLayout = rootView.findViewById(R.id.my_excerpt_layout);
        invitationLayout = rootView.findViewById(R.id.my_invitation_layout);
        balanceLayout = rootView.findViewById(R.id.my_balance_layout);
        settingsView = rootView.findViewById(R.id.iv_my_set);
        msgView = rootView.findViewById(R.id.iv_my_msg);
        msgReadStateView = rootView.findViewById(R.id.my_msg_read_state_iv);
        customerServiceLayout = rootView.findViewById(R.id.my_customer_service_layout);
        accountView = rootView.findViewById(R.id.tv_account);
        accountLayout = rootView.findViewById(R.id.ll_account);
        refreshContainer = rootView.findViewById(R.id.swipe_container);
        vipRecycler = rootView.findViewById(R.id.vipRecycle);
        assistantLayout = rootView.findViewById(R.id.bind_assistant_layout);

        setupRecycler();
        setupRefresh();

        // Draws the header and the placeholder cards before any data arrives; on first run vipList
        // is still empty, so refreshVipInfo shows the default list.
        refreshVipInfo((VipInfoEntity) null);

        // The network fetch runs only when logged in; a logged-out user keeps the placeholder
        // header and cards.
        if (PassportManager.getInstance().isLogin()) {
            vipPresenter.requestStudentList();
        }
    }

    /**
     * Redraws the header from PassportManager and the user-center getters each time it runs. The
     * placeholder cards replace the list when logged out or when nothing has been bound yet; a
     * logged-in user with bound cards keeps them. Example: on the first successful student-list
     * load vipList is empty, so defaults are drawn here and then replaced by bindVipList right
     * after.
     */
    private void refreshVipInfo(VipInfoEntity vipInfoEntity) {

        if (!PassportManager.getInstance().isLogin() || vipList.isEmpty()) {
            showDefaultVipList();
        }

        if (PassportManager.getInstance().isLogin()) {
            String studentAvatarUrl = BusinessTransfer.$().getUserCenter().getStudentPic();
            // A null or empty avatar URL falls back to the bundled default drawable instead of
            // starting an image load.
            if (!TextUtils.isEmpty(studentAvatarUrl)) {
                ImageLoader2.getInstance().loadImageDefault(studentAvatarUrl, 0, avatarView);
            } else {
                avatarView.setImageResource(R.drawable.my_default_avatar);
            }
            accountLayout.setVisibility(View.VISIBLE);
            accountView.setText(PassportManager.getInstance().getUserAccount());
            usernameView.setText(BusinessTransfer.$().getUserCenter().getStudentName());
            gradeView.setText(BusinessTransfer.$().getUserCenter().getStudentGrade());
        } else {
            avatarView.setImageResource(R.drawable.my_default_avatar);
            usernameView.setText(getString(R.string.str_my_not_login));
            gradeView.setText(getString(R.string.str_my_login_tip));
            // INVISIBLE rather than GONE keeps the account row's space, so the header layout does
            // not shift between the two states.
            accountLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initView() {
        settingsView.setOnClickListener(this);
        msgView.setOnClickListener(this);
        excerptLayout.setOnClickListener(this);
        invitationLayout.setOnClickListener(this);
        balanceLayout.setOnClickListener(this);
        customerServiceLayout.setOnClickListener(this);
        loginLayout.setOnClickListener(this);
        assistantLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Drops a tap that follows too closely on the previous one, so a quick double tap cannot
        // open the page twice.
        if (CommonFunctionUtils.isFastDoubleClick()) {
            return;
        }

        if (v == excerptLayout) {
            if (PassportManager.getInstance().isLogin()) {
                String url = ServiceTransfer.$().getBaseApi().buildH5Url("extractRecord");
                ARouter.getInstance().build("/member/my_excerpt").withString("url", url).navigation();
            } else {
                // Not logged in: asks PassportManager for a login tagged with this code; the same
                // code has a branch under EVENT_LOGIN in onEvent that opens this page. The
                // invitation, balance and assistant entries below follow the same pattern with
                // their own codes.
                PassportManager.getInstance().addLoginListener(true, 3145732);
            }
        } else if (v == invitationLayout) {//我的邀请码
            MtjTracker.track(activity, "", "");
            if (PassportManager.getInstance().isLogin()) {
                String url = ServiceTransfer.$().getBaseApi().buildH5Url("invite-new");
                ARouter.getInstance().build("/webview/hybrid").withString("url", url).navigation();
            } else {
                PassportManager.getInstance().addLoginListener(true, 3145730);
            }
        } else if (v == balanceLayout) {//我的余额
            MtjTracker.track(activity, "", "");
            if (PassportManager.getInstance().isLogin()) {
                String url = ServiceTransfer.$().getBaseApi().buildH5Url("balance");
                ARouter.getInstance().build("/webview/hybrid").withString("url", url).navigation();
            } else {
                PassportManager.getInstance().addLoginListener(true, 3145729);
            }
        } else if (v == customerServiceLayout) { // 在线客服
            MtjTracker.track(activity, "", "");
            // Customer service and settings open without any login check.
            String url = ServiceTransfer.$().getBaseApi().buildH5Url("serve");
            ARouter.getInstance().build("/userCenter/customerService").withString("url", url).navigation();
        } else if (v == assistantLayout) { // 绑定学习助理
            if (PassportManager.getInstance().isLogin()) {
                String url = ServiceTransfer.$().getBaseApi().buildH5Url("addAssistant");
                ARouter.getInstance().build("/webview/hybrid").withInt("rightActionType", 1).withString("rightText", "")
                        .withString("rightActionJumpUrl", "assistantFeedback")
                        .withString("url", url)
                        .navigation();
            } else {
                PassportManager.getInstance().addLoginListener(true, 3145733);
            }
        } else if (v == settingsView) {//设置页面
            MtjTracker.track(activity, "", "");
            ARouter.getInstance().build("/settings/page").navigation();
        } else if (v == loginLayout) {
            // A logged-in tap on the header opens the student editor with its web page URL.
            if (PassportManager.getInstance().isLogin()) {//编辑用户信息
                String url = ServiceTransfer.$().getBaseApi().buildH5Url("addStudent");
                ARouter.getInstance().build("/userCenter/editStudent").withString("url",url).navigation();
            } else {
                MtjTracker.track(activity, "", "");
                // This code has no branch in the EVENT_LOGIN handler of onEvent, so no page is
                // opened from there for a header login.
                PassportManager.getInstance().addLoginListener(true, 3145728);
            }
        } else if (v == msgView) { //消息页面
            // The message page opens whether or not the user is logged in; only the tracked state
            // differs, "1" when logged in and "2" when not.
            ARouter.getInstance().build("/userCenter/msgCategory").navigation();
            Map<String, String> map = new HashMap<>();
            if (PassportManager.getInstance().isLogin()) {
                map.put("state", "1");
            } else {
                map.put("state", "2");
            }
            MtjTracker.track(v.getContext(), "",
                    "", 1, map);
        }
    }

    @Override
    public void requestVipInfoSuccess(VipInfoEntity vipInfoEntity) {

        if (vipInfoEntity != null) {
            // Stores a JSON copy of five selected fields as user_vip_json;
            // requestStudentListSuccess writes the whole vipinfo object under the same key.
            VipInfoJsonEntity vipInfoJsonEntity = new VipInfoJsonEntity(vipInfoEntity.getVip_status(), vipInfoEntity.getVip_exp_time(),
                    vipInfoEntity.getGrade(), vipInfoEntity.getGrade_id(), vipInfoEntity.getIs_receivefreevip());
            String vipInfo = JSON.toJSONString(vipInfoJsonEntity);
            userStatus = SPUtils.getInstance("answers_sp_user_info").getInt("user_status", -1);
            SPUtils.getInstance("answers_sp_user_info").putInt("user_status", vipInfoEntity.getVip_status());
            SPUtils.getInstance("answers_sp_user_info").putStringRes("user_vip_json", vipInfo);
            SPUtils.getInstance("answers_sp_user_info").putInt("user_is_received_free_vip", vipInfoEntity.getIs_receivefreevip());
            refreshVipInfo(vipInfoEntity);

            int newStatus = SPUtils.getInstance("answers_sp_user_info").getInt("user_status", -1);
            if (newStatus != -1) {
                if (userStatus != newStatus) {//VIP 状态变化后发出通知
                    EventDispatcher.getInstance().post(new EventMessage(EventConstants.EVENT_REFRESH_VIP_STATE, null));
                }
            }
        }
    }

    @Override
    public void requestVipInfoFail(String errorMsg) {
        // Failures of both requests end in the same toast.
        requestStudentListFail(errorMsg);
    }

    @Override
    public void requestStudentListFail(String errorMsg) {
        // A null or empty message falls back to the generic load-error string.
        ToastUtils.t(TextUtils.isEmpty(errorMsg) ? activity.getString(R.string.str_load_data_error) : errorMsg);
    }

    @Override
    public void requestStudentListSuccess(StudentListEntity studentListEntity) {
        if (studentListEntity == null || studentListEntity.getCurrent() == null || studentListEntity.getVipinfo() == null) {
            return;
        }
        SPUtils.getInstance("answers_sp_student_info").putStringRes("id", studentListEntity.getCurrent().getId());
        SPUtils.getInstance("answers_sp_student_info").putStringRes("uid", studentListEntity.getCurrent().getUid());
        SPUtils.getInstance("answers_sp_student_info").putStringRes("grade_id", studentListEntity.getCurrent().getGrade_id());
        if (studentListEntity.getVipinfo() != null) {
            VipInfoEntity vipInfoEntity = studentListEntity.getVipinfo();
            SPUtils.getInstance("answers_sp_student_info").putStringRes("vip_grade", vipInfoEntity.getGrade());
            SPUtils.getInstance("answers_sp_student_info").putStringRes("vip_grade_id", vipInfoEntity.getGrade_id() + "");
        }
        SPUtils.getInstance("answers_sp_student_info").putStringRes("grade", studentListEntity.getCurrent().getGrade());
        SPUtils.getInstance("answers_sp_student_info").putStringRes("icon", studentListEntity.getCurrent().getPic());
        SPUtils.getInstance("answers_sp_student_info").putStringRes("name", studentListEntity.getCurrent().getName());
        SPUtils.getInstance("answers_sp_student_info").putStringRes("student_no", studentListEntity.getCurrent().getNo());
        // The whole entity is also stored as JSON next to the single fields written above.
        SPUtils.getInstance("answers_sp_student_info").putStringRes("student_info_json", JSON.toJSONString(studentListEntity));

        String vipInfo = JSON.toJSONString(studentListEntity.getVipinfo());
        // Snapshot taken before the overwrite on the next line, compared with the stored value
        // after the redraw.
        userStatus = SPUtils.getInstance("answers_sp_user_info").getInt("user_status", -1);
        SPUtils.getInstance("answers_sp_user_info").putInt("user_status", studentListEntity.getVipinfo().getVip_status());
        SPUtils.getInstance("answers_sp_user_info").putInt("user_is_received_free_vip", studentListEntity.getVipinfo().getIs_receivefreevip());
        SPUtils.getInstance("answers_sp_user_info").putStringRes("user_vip_json", vipInfo);

        DrillEntity drill = studentListEntity.getDrill();
        // A missing drill writes status 0, so readers of user_drill_status get 0 instead of an
        // absent key; express is handled the same way below.
        if (drill != null) {
            int userDiamondStatus = drill.status;
            SPUtils.getInstance("answers_sp_user_info").putIntRes("user_drill_status", userDiamondStatus);
        } else {
            SPUtils.getInstance("answers_sp_user_info").putIntRes("user_drill_status", 0);
        }
        String drillInfo = JSON.toJSONString(drill);
        SPUtils.getInstance("answers_sp_user_info").putStringRes("user_drill_json", drillInfo);

        DrillEntity express = studentListEntity.getExpress();
        if (express != null) {
            int userExpressStatus = express.status;
            SPUtils.getInstance("answers_sp_user_info").putIntRes("user_express_status", userExpressStatus);
        } else {
            SPUtils.getInstance("answers_sp_user_info").putIntRes("user_express_status", 0);
        }
        String expressInfo = JSON.toJSONString(express);
        SPUtils.getInstance("answers_sp_user_info").putStringRes("user_express_json", expressInfo);

        // The header is redrawn before the cards are bound; on a first load refreshVipInfo draws
        // the defaults and bindVipList then replaces them with the real cards.
        refreshVipInfo(studentListEntity.getVipinfo());
        bindVipList(studentListEntity);

        int newStatus = SPUtils.getInstance("answers_sp_user_info").getInt("user_status", -1);
        if (newStatus != -1) {
            if (userStatus != newStatus) {//VIP 状态变化后发出通知
                EventDispatcher.getInstance().post(new EventMessage(EventConstants.EVENT_REFRESH_VIP_STATE, null));
            }
        }

        // Posted on every successful load; this fragment is itself registered for EVENT_LOGIN, and
        // when pendingData is null its handler opens nothing.
        EventDispatcher.getInstance().post(new EventMessage(EventConstants.EVENT_LOGIN, pendingData));
    }

    @Override
    public void onDestroy() {
        // Removes exactly the six registrations made in initArguments before the base class tears
        // down.
        EventDispatcher.getInstance().unregister(EventCommonConstants.EVENT_LOGOUT, this);
        EventDispatcher.getInstance().unregister(EventCommonConstants.EVENT_PASS_LOGIN, this);
        EventDispatcher.getInstance().unregister(EventConstants.EVENT_LOGIN, this);
        EventDispatcher.getInstance().unregister(EventCommonConstants.EVENT_REFRESH_USER_INFO, this);
        EventDispatcher.getInstance().unregister(EventConstants.EVENT_BUY_MEMBER_SUCCESS, this);
        EventDispatcher.getInstance().unregister(EventConstants.EVENT_EDIT_STUMENT_MSG, this);

        super.onDestroy();
    }

    @Override
    public void onEvent(EventMessage eventMessage) {
        // Dispatches on the event type; types not listed here are ignored.
        switch (eventMessage.getType()) {
            case EventCommonConstants.EVENT_PASS_LOGIN:
            // Pass-login and purchase both reload the student list; the data is kept only when
            // non-null, so an event without data leaves any earlier pendingData in place.
            case EventConstants.EVENT_BUY_MEMBER_SUCCESS:
                vipPresenter.requestStudentList();
                if (eventMessage.getData() != null) {
                    pendingData = eventMessage.getData();
                }
                break;

            case EventConstants.EVENT_EDIT_STUMENT_MSG:
                vipPresenter.requestStudentList();
                // Besides reloading the list, asks PassportManager to refresh user info with the
                // same code the header login uses.
                PassportManager.getInstance().addRefreshUserInfoListener(true, 3145728);
                break;

            case EventCommonConstants.EVENT_LOGOUT:
                // Logout order: stop the throw-screen service, reset the status snapshot, wipe
                // stored data and then redraw, so the header shows the logged-out text and the
                // placeholder cards.
                ZgxtServiceTransfer.$().getThrowScreenService().stopThrowScreen();
                userStatus = -1;
                clearUserData();
                refreshVipInfo((VipInfoEntity) null);
                break;

            case EventCommonConstants.EVENT_REFRESH_USER_INFO:
                // Redraws the header from the current user-center values without starting a
                // request.
                userStatus = -1;
                refreshVipInfo((VipInfoEntity) null);
                break;

            case EventConstants.EVENT_LOGIN:
                if (eventMessage.getData() != null) {
                    // The data is cast to int, so the sender must put an Integer; codes other than
                    // the four below open nothing.
                    int accountRes = (int) eventMessage.getData();
                    if (accountRes == 3145729) {//我的余额
                        String url = ServiceTransfer.$().getBaseApi().buildH5Url("balance");
                        ARouter.getInstance().build("/webview/hybrid").withString("url", url).navigation();
                    } else if (accountRes == 3145730) {//我的邀请码
                        String url = ServiceTransfer.$().getBaseApi().buildH5Url("invite-new");
                        ARouter.getInstance().build("/webview/hybrid").withString("url", url).navigation();
                    } else if (accountRes == 3145732) {
                        String url = ServiceTransfer.$().getBaseApi().buildH5Url("extractRecord");
                        ARouter.getInstance().build("/member/my_excerpt").withString("url", url).navigation();
                    } else if (accountRes == 3145733) {//绑定学习助理
                        String url = ServiceTransfer.$().getBaseApi().buildH5Url("addAssistant");
                        ARouter.getInstance().build("/webview/hybrid").withString("url",url).navigation();
                    }
                }
                break;
        }
    }

    @Override
    public void showMsgNoticeView(boolean isUnread) {
        // GONE hides the unread dot without keeping its space.
        msgReadStateView.setVisibility(isUnread ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The message state is reloaded on every resume, not only when the fragment is created.
        userCenterPresenter.loadMsgState();
    }

    /**
     * Hides the quick-play control, empties both user and student stores plus one more SPUtils
     * store, then posts EVENT_CLEARE_CACHED for other listeners.
     */
    private void clearUserData() {
        ServiceTransfer.$().getQuickPlay().hideQuick(getActivity());
        SPUtils.getInstance("answers_sp_user_info").clear();
        SPUtils.getInstance("answers_sp_student_info").clear();
        SPUtils.getInstance("").clear();
        EventDispatcher.getInstance().post(new EventMessage(EventConstants.EVENT_CLEARE_CACHED, null));
    }

    private void setupRefresh() {
        refreshContainer.setRefreshEnabled(true);
        // Pull-to-refresh only; loading more is turned off.
        refreshContainer.setLoadMoreEnabled(false);
        refreshContainer.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once, before the request returns; header and cards
                // update later through the presenter callbacks.
                refreshContainer.setRefreshing(false);
                PassportManager.getInstance().addRefreshUserInfoListener(false, 3145728);
                vipPresenter.requestStudentList();
            }
        });
    }

    private void setupRecycler() {
        // Cards scroll horizontally in normal, not reversed, order.
        vipRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Rebuilds the cards in the order VIP (type 1), express (type 3), drill (type 2), setting type
     * on the entities themselves. Express is added only when its id is non-empty. Example: VIP
     * info, an express with an empty id and a drill give two cards, types 1 then 2.
     */
    private void bindVipList(StudentListEntity studentListEntity) {

        vipList.clear();

        if (studentListEntity.getVipinfo() != null) {
            studentListEntity.getVipinfo().type = 1;
            vipList.add(studentListEntity.getVipinfo());
        }

        if (studentListEntity.getExpress() != null) {
            if (!TextUtils.isEmpty(studentListEntity.getExpress().id)) {
                studentListEntity.getExpress().type = 3;
                vipList.add(studentListEntity.getExpress());
            }
        }

        if (studentListEntity.getDrill() != null) {
            studentListEntity.getDrill().type = 2;
            vipList.add(studentListEntity.getDrill());
        }

        // A new adapter is set on each rebuild instead of notifying the existing one about the
        // changed list.
        vipAdapter = new VipAdapter(vipList);
        vipRecycler.setAdapter(vipAdapter);
    }

    /**
     * Placeholder cards used when logged out or before real data is bound: a VIP card with status
     * 1 and a drill card with status 0, with no express card.
     */
    private void showDefaultVipList (){
        vipList.clear();

        VipInfoEntity vipInfoEntity = new VipInfoEntity();
        vipInfoEntity.type = 1;
        vipInfoEntity.setVip_status(1);
        vipList.add(vipInfoEntity);

        DrillEntity drillEntity = new DrillEntity();
        drillEntity.type = 2;
        drillEntity.status = 0;
        vipList.add(drillEntity);

        vipAdapter = new VipAdapter(vipList);
        vipRecycler.setAdapter(vipAdapter);
    }
}
