/*
 * Serves the user-center interface from locally stored values: student fields come from the
 * answers_sp_student_info preferences and membership fields from answers_sp_user_info, so each
 * getter reflects whatever was last written there. The stored membership status drives both isVip
 * and the page that memberJump chooses. memberJump builds an H5 URL and opens it through the
 * shared /member/webview route. refreshVipStatus starts a remote refresh and, when given a
 * listener, waits for one EVENT_REFRESH_VIP event to call it back before unregistering.
 */
package com.zallalix.app.base.businessimpl;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

import business.interfaces.BusinessTransfer;
import business.interfaces.IUserCenter;

import component.event.EventDispatcher;
import component.event.EventListener;
import component.event.EventMessage;
import component.toolkit.utils.SPUtils;

import service.interfaces.ServiceTransfer;
import service.passport.PassportManager;

import zgxt.business.member.learncenter.dialog.GetDouShenDialog;
import zgxt.business.usercenter.mylisten.presentation.vip.VipRefresh;

import uniform.custom.constants.EventConstants;

/**
 * Desc : 用户对外实现
 */
public class UserCenterImpl implements IUserCenter, EventListener {

    /**
     * Listener from the latest refreshVipStatus call, read by onEvent. Each call overwrites it,
     * even when the user is not logged in.
     */
    private RefreshVipListener refreshVipListener;
    /**
     * Created on the first logged-in refresh and reused afterwards.
     */
    private VipRefresh vipRefresh;

    @Override
    public void init() {

    }

    @Override
    public String getStudentId() {
        return SPUtils.getInstance("answers_sp_student_info").getString("id");
    }

    @Override
    public String getUid() {
        return SPUtils.getInstance("answers_sp_student_info").getString("uid");
    }

    @Override
    public String getStudentNo() {
        return SPUtils.getInstance("answers_sp_student_info").getString("student_no");
    }


    @Override
    public String getStudentName() {
        return SPUtils.getInstance("answers_sp_student_info").getString("name");
    }

    @Override
    public String getStudentPic() {
        return SPUtils.getInstance("answers_sp_student_info").getString("icon");
    }

    @Override
    public String getStudentGrade() {
        return SPUtils.getInstance("answers_sp_student_info").getString("grade");
    }

    /**
     * Joins the stored uid and student id with an underscore, e.g. uid "12" and id "34" give
     * "12_34".
     */
    @Override
    public String getCombinId() {
        return getUid() + "_" + getStudentId();
    }

    @Override
    public String getStudentGradeId() {
        return SPUtils.getInstance("answers_sp_student_info").getString("grade_id");
    }


    /**
     * Membership counts as active only for status 3 or 4. Status 0 (the default when nothing is
     * stored), 1 and 2 are not members.
     */
    @Override
    public boolean isVip() {
        return (SPUtils.getInstance("answers_sp_user_info").getInt("user_status", 0) == 3) || (SPUtils.getInstance("answers_sp_user_info").getInt("user_status", 0) == 4);
    }

    @Override
    public int getVipStatus() {
        return SPUtils.getInstance("answers_sp_user_info").getInt("user_status", 0);
    }

    @Override
    public int getIsReceiveFreeVip() {
        return SPUtils.getInstance("answers_sp_user_info").getInt("user_is_received_free_vip", 0);
    }

    @Override
    public String getVipJson() {
        return SPUtils.getInstance("answers_sp_user_info").getString("user_vip_json", "");
    }

    /**
     * Resets status to 0 and the detail JSON to empty, so isVip returns false and getVipJson
     * returns an empty string until fresh data is written.
     */
    @Override
    public void clearVipDetail() {
        SPUtils.getInstance("answers_sp_user_info").putInt("user_status", 0);
        SPUtils.getInstance("answers_sp_user_info").putStringRes("user_vip_json", "");
    }

    @Override
    public void refreshVipStatus(RefreshVipListener refreshVipListener)  {
        this.refreshVipListener = refreshVipListener;
        // Without login nothing is fetched and no event is registered, so the listener is never
        // called.
        if(!PassportManager.getInstance().isLogin()){
            return;
        }
        if(vipRefresh == null){
            vipRefresh = new VipRefresh();
        }
        // Registers only when a callback is wanted; onEvent unregisters after the first refresh
        // event, so each registration is one-shot.
        if(refreshVipListener != null){
            EventDispatcher.getInstance().register(EventConstants.EVENT_REFRESH_VIP, this);
        }
        vipRefresh.refreshVipInfo(BusinessTransfer.$().getUserCenter().getStudentNo());
    }

    @Override
    public void onEvent(EventMessage message) {
        switch (message.getType()){
            case EventConstants.EVENT_REFRESH_VIP:
                // If a later call stored a null listener, the event is ignored and the
                // registration is left in place.
                if(refreshVipListener != null) {
                    refreshVipListener.onRefreshVipSuccess();
                    EventDispatcher.getInstance().unregister(EventConstants.EVENT_REFRESH_VIP, this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestory() {

    }

    /**
     * Maps the entry type, sub-type and stored status onto a member page. For type "1", status 1
     * maps to type=3, 2 to type=1, 3 or 4 to type=2 and anything else to type=3. Types "2" and "3"
     * use subType: "1" opens the seven-day page with from_type 1 or 2 and its header shown, and
     * "2" picks member-bar by status with that from_type, except that the fallback type=3 page
     * carries none. Other type or subType values open nothing. type must be non-null, and so must
     * subType when type is "2" or "3".
     */
    @Override
    public void memberJump(String type, String subType) {
        int status = SPUtils.getInstance("answers_sp_user_info").getInt("user_status", 0);
        String url;
        if(type.equals("1")){
            if(status == 1){
                url = ServiceTransfer.$().getBaseApi().buildH5Url("member-bar" + "?type=3");
                jump(url , true);
            }else if(status == 2){
                url = ServiceTransfer.$().getBaseApi().buildH5Url("member-bar" + "?type=1");
                jump(url , true);
            }else if(status == 3 || status == 4){ // vip
                url = ServiceTransfer.$().getBaseApi().buildH5Url("member-bar" + "?type=2");
                jump(url , true);
            }else{
                url = ServiceTransfer.$().getBaseApi().buildH5Url("member-bar" + "?type=3");
                jump(url , true);
            }
        }else if(type.equals("2")){
            if(subType.equals("1")){
                url = ServiceTransfer.$().getBaseApi().buildH5Url("sevenDay-vip" + "?type=0&from_type=1");
                jump(url , false);
            }else if(subType.equals("2")){
                if(status == 2){
                    url = ServiceTransfer.$().getBaseApi().buildH5Url("member-bar" + "?type=1&from_type=1");
                    jump(url , true);
                }else if(status == 3 || status == 4){ // vip
                    url = ServiceTransfer.$().getBaseApi().buildH5Url("member-bar" + "?type=2&from_type=1");
                    jump(url , true);
                }else{
                    url = ServiceTransfer.$().getBaseApi().buildH5Url("member-bar" + "?type=3");
                    jump(url , true);
                }
            }
        }else if(type.equals("3")){
            if(subType.equals("1")){
                url = ServiceTransfer.$().getBaseApi().buildH5Url("sevenDay-vip" + "?type=0&from_type=2");
                jump(url , false);
            }else if(subType.equals("2")){
                if(status == 2){
                    url = ServiceTransfer.$().getBaseApi().buildH5Url("member-bar" + "?type=1&from_type=2");
                    jump(url , true);
                }else if(status == 3 || status == 4){ // vip
                    url = ServiceTransfer.$().getBaseApi().buildH5Url("member-bar" + "?type=2&from_type=2");
                    jump(url , true);
                }else{
                    url = ServiceTransfer.$().getBaseApi().buildH5Url("member-bar" + "?type=3");
                    jump(url , true);
                }
            }
        }
    }

    @Override
    public void uploadPlayHistory(boolean enableUpload) {
    }

    /**
     * Shows the dialog built from the given name, image URL and context; nothing is routed.
     */
    @Override
    public void newMemberJump(String name, String imgUrl , Context context) {
        GetDouShenDialog dialog = new GetDouShenDialog(name , imgUrl , context);
        dialog.show();
    }

    /**
     * Opens the URL in the member web view with sharing off; isHideHeader sets the hideheader
     * extra.
     */
    public void jump(String url , boolean isHideHeader){
        ARouter.getInstance().build("/member/webview")
                .withString("url" , url)
                .withBoolean("share" , false)
                .withBoolean("hideheader" , isHideHeader)
                .navigation();
    }

    @Override
    public String getDrillJson() {
        return SPUtils.getInstance("answers_sp_user_info").getString("user_drill_json", "");
    }

    @Override
    public int getDrillStatus() {
        return SPUtils.getInstance("answers_sp_user_info").getInt("user_drill_status", 0);
    }

    @Override
    public String getExpressJson() {
        return SPUtils.getInstance("answers_sp_user_info").getString("user_express_json", "");
    }

    @Override
    public int getExpressStatus() {
        return SPUtils.getInstance("answers_sp_user_info").getInt("user_express_status", 0);
    }

    @Override
    public String getVipStudentGradeId() {
        return SPUtils.getInstance("answers_sp_student_info").getString("vip_grade_id");
    }

    @Override
    public String getVipStudentGrade() {
        return SPUtils.getInstance("answers_sp_student_info").getString("vip_grade");
    }

    /**
     * Unlike jump, no hideheader extra is passed.
     */
    @Override
    public void gotoExpressVipPage() {
        String url = ServiceTransfer.$().getBaseApi().buildH5Url("expression-buy");
        ARouter.getInstance().build("/member/webview")
                .withString("url" , url)
                .withBoolean("share" , false)
                .navigation();
    }

    /**
     * Same route and extras as gotoExpressVipPage; only the H5 page differs.
     */
    @Override
    public void gotoDrillVipPage() {
        String url = ServiceTransfer.$().getBaseApi().buildH5Url("diamond-buy");
        ARouter.getInstance().build("/member/webview")
                .withString("url" , url)
                .withBoolean("share" , false)
                .navigation();
    }


}
