/*
 * Adapts the presenter's login outcomes to the login view. Each callback hops onto the activity's
 * UI thread and forwards to the WebrtcLoginUI, and the live and playback outcomes also launch the
 * matching screen with the invite code and nickname. setActivity and setViewCallback must both be
 * called before any callback fires, because every method uses activity and loginUI without a null
 * check. The presenter holds this object as its contract view and calls it from the network
 * result, so no callback assumes it is already on the main thread.
 */
package com.dorbevex.webrtc_1vn.activity.login;

import android.app.Activity;
import android.content.Intent;

import com.dorbevex.webrtc_1vn.activity.CusOnlinePlaybackActivity;
import com.dorbevex.webrtc_1vn.activity.LiveActivity;
import com.dorbevex.webrtc_1vn.callback.Entrance;
import com.lanberio.bean.AuthInfoBean;

public class DefaultInviteCodeAuthInfoImp implements Entrance.ContractView {
    /**
     * Host activity, used both to post work to the UI thread and as the Context for launch
     * intents.
     */
    private Activity activity;
    private WebrtcLoginUI loginUI;
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setViewCallback(WebrtcLoginUI loginUI){this.loginUI = loginUI;}

    @Override
    public void classNotBegin(final AuthInfoBean authInfoBean) {

            // Posting through runOnUiThread lets the presenter call this from a network thread,
            // and the view is touched only inside the Runnable.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loginUI.classNotBegin(authInfoBean);
                }
            });
    }

    @Override
    public void classLiving(final AuthInfoBean authInfoBean) {

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Role "1" is turned away here: it goes through unsupportType, which shows the
                    // 1vN course view, and no activity is started.
                    if ("1".equals(authInfoBean.getAuthInfo().getUserRole())) {
                        unsupportType(1);
                    } else {
                        // The view is told first, then LiveActivity starts with the invite code
                        // and nickname read from the input at this moment, under the extras "code"
                        // and "nickname".
                        loginUI.classLiving();
                        Intent intent = new Intent(activity, LiveActivity.class);
                        intent.putExtra("code", loginUI.getInviteCode());
                        intent.putExtra("nickname", loginUI.getNickName());

                        activity.startActivity(intent);
                    }
                }
            });
    }

    @Override
    public void classCanPlayback(AuthInfoBean bean) {

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loginUI.classCanPlayback();
                    // Uses the same extra keys as the live path, so the playback screen receives
                    // the invite code and nickname the same way.
                    Intent intent = new Intent(activity, CusOnlinePlaybackActivity.class);
                    intent.putExtra("code", loginUI.getInviteCode());
                    intent.putExtra("nickname", loginUI.getNickName());

                    activity.startActivity(intent);
                }
            });
    }

    @Override
    public void classNoBodyJoin(final AuthInfoBean authInfoBean) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loginUI.classNoBodyJoin(authInfoBean);
                }
            });
    }

    @Override
    public void classTransPlaybackFailed(final AuthInfoBean authInfoBean) {

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loginUI.classTransPlaybackFailed(authInfoBean);
                }
            });
    }

    @Override
    public void classTraningPlayback(final AuthInfoBean authInfoBean) {

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loginUI.classTraningPlayback(authInfoBean);
                }
            });
    }

    @Override
    public void classNullAuthInfo(final int status) {

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Status 0, which the presenter sends when the auth bean's own success is
                    // "false", shows the default error view; any other status shows the fixed
                    // classroom-state message.
                    if(status == 0) {
                        loginUI.showErrorCodeView();
                    }else{
                        loginUI.showErrorCodeView("教室状态异常");
                    }
                }
            });
    }


    @Override
    public void deal1v1Course() {

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loginUI.deal1v1Course();
                }
            });
    }

    /**
     * The type argument does not change the outcome: type 1 from classLiving and type 2 from the
     * presenter both end in loginUI.deal1vNCourse.
     */
    @Override
    public void unsupportType(int type){

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loginUI.deal1vNCourse();
                }
            });
    }



    @Override
    public void inviteCodeError() {

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loginUI.inviteCodeError();
                }
            });
    }

    /**
     * The presenter sends this after every reply, success or failure, as the last callback of each
     * request.
     */
    @Override
    public void finishGetInfo() {

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loginUI.finishGetInfo();
                }
            });
    }

    @Override
    public void serverException() {

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loginUI.serverException();
                }
            });
    }
}
