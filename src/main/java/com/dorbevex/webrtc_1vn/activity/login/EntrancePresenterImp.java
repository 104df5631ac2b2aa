/*
 * Turns an invite code and nickname into one outcome callback on the view. It asks NetHelper for
 * auth info, decides from the raw JSON and the parsed AuthInfoBean which outcome applies, and
 * calls the matching Entrance.ContractView method. realDeal routes first on the bean's success
 * flag, then on course type, and then, for course type "5", on status. Each request ends with
 * finishGetInfo on the view, provided a view has been set with setContractView before the result
 * arrives.
 */
package com.dorbevex.webrtc_1vn.activity.login;

import android.content.Context;

import com.dorbevex.webrtc_1vn.callback.Entrance;
import com.dorbevex.webrtc_1vn.module.UserInfoModle;
import com.dorbevex.webrtc_1vn.utils.NetHelper;
import com.lanberio.bean.AuthInfoBean;
import com.lanberio.callback.authinfo.AuthInfoCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class EntrancePresenterImp implements Entrance.Presenter {
    /**
     * Every call into it is guarded by a null check, so if no view is set the results are dropped
     * instead of throwing.
     */
    private Entrance.ContractView mView;
    private Context context;
    public EntrancePresenterImp(Context context) {
        this.context = context;
    }


    @Override
    public void getRoomInfo(String inviteCode, String nickName) {
        NetHelper.getAuthinfo(inviteCode, nickName, new AuthInfoCallback() {
            @Override
            public void getAuthInfoSuccess(AuthInfoBean bean, String response) {
                boolean success = false;
                // success is true only if the response's "success" field parses as the text true;
                // a missing field or bad JSON throws JSONException and leaves it false.
                try {
                    success = Boolean.parseBoolean(new JSONObject(response).getString("success"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A successful reply with a null bean dispatches nothing except finishGetInfo; an
                // unsuccessful reply goes to realDeal(null), which reports inviteCodeError.
                if(success){
                    if (bean != null) {
                        realDeal(bean);

                        // The bean is stored in the shared UserInfoModle only after its outcome
                        // has been dispatched to the view.
                        UserInfoModle.getModleInstance().setUserInfoBean(bean);
                    }
                }else{
                    realDeal(null);
                }
                if (mView != null) {
                    mView.finishGetInfo();
                }
            }

            @Override
            public void getAuthInfoFailed(Exception e) {
                // On failure, serverException comes first and finishGetInfo last, the same ending
                // as the success path.
                if (mView != null) {
                    mView.serverException();
                    mView.finishGetInfo();
                }
            }
        });
    }

    private void dealNullAuthInfo(int status) {
        if (mView != null) {
            mView.classNullAuthInfo(status);
        }
    }

    private void deal1v1Course() {
        if (mView != null) {
            mView.deal1v1Course();
        }
    }

    private void realDeal(AuthInfoBean bean) {
        if (bean == null) {
            if (mView != null) {
                mView.inviteCodeError();
            }
            return;
        }

        // This check comes before course type, so a bean whose own success is "false" always
        // yields classNullAuthInfo(0), whatever its course type.
        if ("false".equals(bean.getSuccess())) {
            dealNullAuthInfo(0);
            return;
        }

        // Course types other than "1", "2" and "5" fall through with no view callback.
        if ("1".equals(bean.getCourseType())) {
            deal1v1Course();//显示1v1调整界面
        } else if ("2".equals(bean.getCourseType())) {
            if (mView != null) {
                mView.unsupportType(2);
            }
            return;
        } else if ("5".equals(bean.getCourseType())) {
            // Example: course type "5" with status 2 calls classLiving, while statuses outside 1
            // to 6 match no case and notify nothing.
            switch (bean.getStatus()) {
                case 1://课程未开始
                    if (mView != null) {
                        mView.classNotBegin(bean);
                    }
                    break;
                case 2://课程直播中
                    if (mView != null) {
                        mView.classLiving(bean);
                    }
                    break;
                case 3://可以回放
                    if (mView != null) {
                        mView.classCanPlayback(bean);
                    }
                    break;
                case 4://无人观看
                    if (mView != null) {
                        mView.classNoBodyJoin(bean);
                    }
                    break;
                case 5://转码失败
                    if (mView != null) {
                        mView.classTransPlaybackFailed(bean);
                    }
                    break;
                case 6://正在转码
                    if (mView != null) {
                        mView.classTraningPlayback(bean);
                    }
                    break;
            }
        }
    }

    @Override
    public void setContractView(Entrance.ContractView mView) {
        this.mView = mView;
    }
}
