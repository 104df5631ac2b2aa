/*
 * Each public method names one endpoint path and hands it to get. get sends an authorised GET with
 * the shared parameters and delivers the answer to the caller's callback. Only getVipInfo adds a
 * student number.
 */
package zgxt.business.usercenter.mylisten.data.repository;

import component.net.NetHelper;
import service.interfaces.ServiceTransfer;
import service.net.callback.ZgxtCallback;
import service.net.model.VipInfoEntity;
import service.passport.PassportManager;
import zgxt.business.usercenter.mylisten.data.model.MsgReadStateEntity;
import zgxt.business.usercenter.mylisten.data.model.StudentListEntity;

/**
 * The user center's data: the current student with memberships, one student's VIP info, the unread-message state.
 */
public class MyRepository {
    private static final String URL_STUDENT_LIST = "userve/student/list";
    private static final String URL_VIP_INFO = "vipuser/vipuser/info";
    private static final String URL_MSG_STATE = "message/mobile/unread";

    public void getStudentList(ZgxtCallback<StudentListEntity> callback) {
        get(URL_STUDENT_LIST, null, callback);
    }

    public void getVipInfo(String studentNo, ZgxtCallback<VipInfoEntity> callback) {
        get(URL_VIP_INFO, studentNo, callback);
    }

    public void loadMsgReadState(ZgxtCallback<MsgReadStateEntity> callback) {
        get(URL_MSG_STATE, null, callback);
    }

    private void get(String path, String studentNo, ZgxtCallback<?> callback) {
        java.util.Map<String, String> params = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
        // A null studentNo sends no student_no at all, so getVipInfo(null, cb) makes the same
        // request shape as the other two calls.
        if (studentNo != null) {
            params.put("student_no", studentNo);
        }
        // The Authorization value is read from PassportManager on every call, so a token changed
        // since the last request is used. What the answer becomes is decided by the caller's
        // callback type, not by this method.
        NetHelper.getInstance().doGet()
                .url(ServiceTransfer.$().getBaseApi().buildUrl(path))
                .params(params)
                .addHeader("Authorization", PassportManager.getInstance().getAuthorizationHeader())
                .buildEvent()
                .backOnMain(true)
                .enqueue(callback);
    }
}
