/*
 * Turns network results into two hooks for subclasses: handleSuccess for a model the server marks
 * as successful, and handleException for anything else. onSuccess routes null or unsuccessful
 * models into onFail as a PassException. onFail sends PassException codes 401 and 403 to a
 * token-lost event, and maps every other exception through parseException into a status code and
 * message.
 */
package pass.service.net.callback;

import android.text.TextUtils;

import component.event.Event;
import component.event.EventDispatcher;
import component.net.callback.NetWorkCallback;
import component.net.exception.NetWorkException;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.HttpException;
import org.apache.http.conn.ConnectTimeoutException;

import pass.service.net.PassCode;
import pass.service.net.exception.PassException;
import pass.service.net.model.BaseModel;
import pass.uniform.custom.constants.PassportEventConstants;

/**
 * Function：处理401，403（登录失效），parseException()方法转换http请求异常，
 *          非401，403的其他异常交给handleException()处理，
 * 请求成功返回的数据交给handleSuccess()处理
 */
public abstract class PassCallback<T extends BaseModel> extends NetWorkCallback<T> {

    @Override
    public void onSuccess(T result) {
        super.onSuccess(result);
        // A null model is treated as a parse failure (code 104). A model whose isSuccess is false
        // goes back through onFail with its own code and tips, so business errors follow the same
        // path as transport errors.
        if (result == null) {
            onFail(new PassException(PassCode.STATUS_JSON_NO, "解析出错"));
        } else if (!result.isSuccess()) {
            // Fills in a default message so the PassException built next carries one even when the
            // server sent none.
            if (TextUtils.isEmpty(result.getTips())) {
                result.setTips("服务器异常，请稍后重试");
            }
            onFail(new PassException(result.getCode(), result.getTips()));
        } else {
            handleSuccess(result);
        }
    }

    @Override
    public void onFail(Exception e) {
        super.onFail(e);
        e.printStackTrace();
        //处理接口返回的业务异常
        if (e != null) {
            // PassException is tested first so that codes 401 and 403 go to loginLose and publish
            // the event instead of reaching handleException.
            if (e instanceof PassException)
                loginLose((PassException) e);
            else
                handleException(parseException(e));
        } else {
            handleException(parseException(e));
        }
    }


    /**
     * 处理异常
     *
     * @param e
     */
    public abstract void handleException(Exception e);
    /**
     * 处理请求成功返回的数据
     * @param result
     */
    public abstract void handleSuccess(BaseModel<T> result);
    /**
     * 处理403,401
     *
     * @param e
     */
    private void loginLose(PassException e) {
        // For 401 and 403, EVENT_TOKEN_LOSE is published and handleException is not called. Any other
        // code is passed to handleException.
        switch (e.getCode()) {
            case PassCode.TOKEN_CAN_NOT_RESOLVE://无法解析的token
            case PassCode.TOKEN_LOSE://过期token，需要重新登陆
                EventDispatcher.getInstance()
                        .publish(new Event(PassportEventConstants.EVENT_TOKEN_LOSE, null));
                break;
            default:
                handleException(parseException(e));
                break;
        }
    }

    /**
     * @Function：处理http请求本身的异常信息
     */
    public static Exception parseException(Exception e) {
        Exception ex = null;
        // Branch order matters: ConnectException is a subclass of SocketException, so it is tested
        // before the SocketException branch and maps to 101 "network error" rather than 103.
        if (e instanceof SocketTimeoutException || e instanceof ConnectTimeoutException) {
            ex = new PassException(PassCode.STATUS_TIMEOUT, "网络连接超时");
        } else if ((e instanceof HttpException) || e instanceof UnknownHostException || e instanceof ConnectException) {
            ex = new PassException(PassCode.STATUS_NO_NET, "网络异常");
        } else if (e instanceof NetWorkException) {
            ex = new PassException(PassCode.STATUS_SERVER_ERROR, "服务器异常");
        } else if (e instanceof SocketException) {
            ex = new PassException(PassCode.STATUS_SERVER_ERROR, "您的网络已断开");
        } else if (e instanceof PassException) {
            // The 401/403 case is reached only when this method is called directly, because onFail
            // hands those codes to loginLose, which never calls parseException for them. Other
            // codes are returned as they are.
            switch (((PassException) e).getCode()) {
                case PassCode.TOKEN_CAN_NOT_RESOLVE://无法解析的token
                case PassCode.TOKEN_LOSE://过期的token，需要重新登陆
                    ex = new PassException(PassCode.STATUS_SERVER_ERROR, "您的登录已过期，请重新登录");
                    break;
                default:
                    ex = e;
                    break;
            }
        } else {
            // Unrecognised exceptions, including null, pass through unchanged.
            ex = e;
        }
        return ex;
    }

}
