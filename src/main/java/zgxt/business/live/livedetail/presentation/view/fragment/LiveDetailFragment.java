/*
 * Web-page fragment for a live course's detail page. It reports header height, title and
 * navigation visibility to the host, and opens native live or replay pages when the page asks.
 * Page calls under the live_detail feature key go through LiveDetailBridge, which calls back
 * onDbJump with a status and videoInfo JSON. onDbJump parses that JSON into DbInfoModel and routes
 * through the live-business module: status 2 means live and status 4 means replay, while play_type
 * and vod pick native, big-screen or H5 playback. Big-screen routes need the draw-over-other-apps
 * permission; without it, a dialog links to that settings screen.
 */
package zgxt.business.live.livedetail.presentation.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import business.interfaces.BusinessTransfer;

import com.alibaba.fastjson.JSONObject;

import component.toolkit.utils.DensityUtils;
import component.toolkit.utils.ResourceUtil;
import component.toolkit.utils.ToastUtils;

import service.extension.web.BaseWebFragment;

import uniform.custom.utils.PermissionUtils2;
import uniform.custom.utils.StatusBarUtil;
import uniform.custom.widget.BaseDialog;
import uniform.custom.widget.ExtraDialog;

import zgxt.business.live.R;
import zgxt.business.live.livedetail.data.model.DbInfoModel;
import zgxt.business.live.livedetail.presentation.view.bridge.LiveDetailBridge;
import zgxt.business.live.livedetail.presentation.view.listener.DbJumpCallback;
import zgxt.business.live.livedetail.presentation.view.listener.DetailCallback;

public class LiveDetailFragment extends BaseWebFragment implements DbJumpCallback {
    /**
     * Header height in dp (navigation bar plus status bar) set in initArguments; 0 means not yet
     * computed.
     */
    int contentHeight;
    /**
     * Optional host callback; every use is null-checked and it is dropped in onDestroy.
     */
    DetailCallback listener;

    public void setListener(DetailCallback l) {
        this.listener = l;
    }

    @Override
    protected void initArguments(Bundle savedInstanceState) {
        super.initArguments(savedInstanceState);
        contentHeight = addHeaderView();
    }

    @Override
    public String getStatusBarHeight() {
        // Recomputes when contentHeight is still 0. For example, a 40 dp navigation bar plus a 24
        // dp status bar is returned as "64".
        return (contentHeight == 0 ? addHeaderView() : contentHeight) + "";
    }

    @Override
    public void setCourseLiveNavigationVisible(boolean visible) {
        super.setCourseLiveNavigationVisible(visible);
        if (listener != null) {
            listener.onVisibilityChanged(visible);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_detail;
    }

    @Override
    public void setTitle(String t) {
        super.setTitle(t);
        if (listener != null) {
            listener.onTitleChanged(t);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (listener != null) {
            listener = null;
        }
    }

    /**
     * Returns the header height in dp: the navigation_height argument (falling back to 40) plus
     * the status bar height converted from pixels to dp. It needs activity to be set.
     */
    private int addHeaderView() {

        // toolbar
        int navHeight = getArg("navigation_height", 40);

        // statusBar
        int statusHeight = DensityUtils.px2dip(activity, StatusBarUtil.getStatusBarHeight(activity));

        return navHeight + statusHeight;
    }

    /**
     * Only the live_detail key goes to the bridge, and callbackId lands in handle's action slot,
     * so jumpDb runs only when that value is "jumpDb". A bridge exception, including a null
     * HANDLE_METHOD, is printed and the call falls through to the superclass, as every other key
     * does.
     */
    @Override public String onExtraBridge(String featureKey, String callbackId, boolean isCok3, String callbackJsName,
                                          String callbackJsNameNomap, JSONObject args) {
        try {
            if (LiveDetailBridge.HANDLE_NAME.equals(featureKey)) {
                return (String) LiveDetailBridge.HANDLE_METHOD
                        .invoke(null, callbackId, isCok3, callbackJsName, callbackJsNameNomap, args, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onExtraBridge(featureKey, callbackId, isCok3, callbackJsName, callbackJsNameNomap, args);
    }

    @Override
    public void onDbJump(int status, String videoInfo, String kid, String subKid) {
        Log.e("跳转多贝====","调我的方法了");

        try {
            if(!TextUtils.isEmpty(videoInfo)){
                // fastjson maps keys onto DbInfoModel setters; malformed JSON throws and is
                // swallowed by the outer catch.
                DbInfoModel model = JSONObject.parseObject(videoInfo,DbInfoModel.class);
                if(model==null){
                    return;
                }

                // Status values other than 2 and 4 are ignored without any feedback.
                if (status == 2) {
                    //直播
                    String  name=model.getNickname();
                    // play_type 0 opens the native live room with the student number as the user
                    // id; any other value uses the big-screen URL.
                    if(model.getPlay_type()==0){
                        //原生直播播放
                        String liveRoomId =model.getRoomId();
                        String mUserId = BusinessTransfer.$().getUserCenter().getStudentNo();
                       BusinessTransfer.$().getLiveBusiness().goDuobeiLiveRoomPage(liveRoomId,mUserId,name,kid,subKid);
                    }else {
                        //原生大屏直播

                        if (PermissionUtils2.getInstance().canDrawOverlays(activity)) {
                            String url=model.getApp_big_screen_url();
                            BusinessTransfer.$().getLiveBusiness()
                                    .goDuobeiBigScreenLiveRoomPage(url,name);
                        } else {
                            // Without overlay permission no page opens; the dialog only leads to
                            // settings, so the page has to trigger the jump again afterwards.
                            showPermissionDialog(
                                    ResourceUtil.getString(R.string.custom_dialog_permission_floating_window_tip),
                                    ResourceUtil.getString(R.string.custom_dialog_permission_floating_window));

                        }
                    }
                } else if (status == 4) {
                    //直播回放
                    String  name=model.getNickname();
                    String liveRoomId =model.getRoomId();
                    String mUserId = BusinessTransfer.$().getUserCenter().getStudentNo();

                    // vod true sends the replay to the H5 page at h5_url, skipping play_type and
                    // the permission check.
                    if(!model.isVod()){
                        //回放
                        if(model.getPlay_type()==0){
                            //原生直播回放
                            BusinessTransfer.$().getLiveBusiness().goDuobeiLivePlaybackRoomPage(liveRoomId,mUserId,name,kid,subKid);
                        }else {
                            //原生大屏直播回放

                            if (PermissionUtils2.getInstance().canDrawOverlays(activity)) {
                                String url=model.getApp_big_screen_url();
                                BusinessTransfer.$().getLiveBusiness().goDuobeiBigScreenPlaybackRoomPage(url,name);
                            } else {
                                showPermissionDialog(
                                        ResourceUtil.getString(R.string.custom_dialog_permission_floating_window_tip),
                                        ResourceUtil.getString(R.string.custom_dialog_permission_floating_window));

                            }

                        }
                    }else {
                        //h5回放
                        BusinessTransfer.$().getLiveBusiness().goDuobeiH5PlayBackPage(model.getH5_url());
                    }
                }
            }else{
                // Null or empty videoInfo only shows a toast.
                ToastUtils.t("直播信息获取失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Colours the first occurrence of each non-empty highlight orange and skips any highlight not
     * found in content. For example, content "allow floating window" with highlight "floating
     * window" is coloured from index 6 to 21.
     */
    private void showPermissionDialog(String content, String... highLightContents) {
        SpannableString spannableString = new SpannableString(content);
        for (String highLightContent : highLightContents) {
            if (!TextUtils.isEmpty(highLightContent)) {
                int index = content.indexOf(highLightContent);
                if (index >= 0) {
                    int length = highLightContent.length();
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6e07")), index, index + length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        ExtraDialog dialog = BaseDialog.createExtra(activity);
        dialog.setLayoutId(uniform.custom.R.layout.dialog_confirm_permission)
                .setText(uniform.custom.R.id.dialog_permission_tv_content, spannableString)
                .shouldCancelOnBackKeyDown(false).shouldCancelOnTouchOutside(false)
                .setOnClickListener(uniform.custom.R.id.dialog_permission_tv_sure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                // The package: URI opens the overlay setting for this app directly instead of the
                // list of all apps.
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                startActivity(intent);
            }
        });

        // Shows nothing when the activity is gone or finishing, or when the dialog is already up.
        // Back key and outside touches do not cancel it.
        if (activity == null || activity.isFinishing() || dialog.isShowing()) {
            return;
        }
        dialog.setLocation(Gravity.BOTTOM);
        dialog.show();

    }
}
