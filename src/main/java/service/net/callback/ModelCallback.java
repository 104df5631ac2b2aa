/*
 * Abstract network callback that turns a parsed response into either onModelSuccess or onError.
 * onSuccess casts the data to T and passes it to handleModel. handleModel routes a null or
 * unsuccessful model through onFail as a ZgxtException. onFail sends token codes to a
 * forced-logout event and maps other exceptions with convertException before calling onError.
 * Subclasses supply onModelSuccess and onError.
 */
package service.net.callback;

import android.text.TextUtils;

import component.event.EventDispatcher;
import component.event.EventMessage;
import component.net.callback.NetWorkCallback;
import component.net.exception.NetWorkException;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.HttpException;
import org.apache.http.conn.ConnectTimeoutException;

import service.net.ZgxtCode;
import service.net.exception.ZgxtException;
import service.net.model.BaseModel;

import uniform.custom.constants.EventConstants;

/**
 * 需要返回实体类型回调
 */

public abstract class ModelCallback<T extends BaseModel> extends NetWorkCallback {

    @Override
    public void onSuccess(Object data) {
        handleModel((T) data);
    }

    public void handleModel(T model) {
        // The base class's onSuccess runs for every response, including null and unsuccessful
        // ones, before any of them is checked.
        super.onSuccess(model);
        if (model == null) {
            // A null model is treated as a parse failure with code STATUS_JSON_NO and is not
            // passed to onModelSuccess.
            onFail(new ZgxtException(ZgxtCode.STATUS_JSON_NO, "解析出错"));
            return;
        }

        if (!model.isSuccess()) {
            // Empty or null tips are replaced with a default message, so the ZgxtException built
            // below always carries text.
            if (TextUtils.isEmpty(model.getTips())) {
                model.setTips("服务器异常，请稍后重试");
            }
            // 文器接口业务错误回调
            onFail(new ZgxtException(model.getCode(), model.getTips()));
        } else {
            onModelSuccess(model);
        }


    }

    /**
     * 业务接口请求成功
     */
    public abstract void onModelSuccess(BaseModel<T> entity);

    /**
     * 请求失败
     *
     * @param e 异常
     */
    public abstract void onError(Exception e);

    /**
     * A ZgxtException goes to handleZgxtException; any other exception is mapped by
     * convertException and passed to onError.
     */
    @Override
    public void onFail(Exception e) {
        super.onFail(e);
        e.printStackTrace();
        if (e != null) {
            if (e instanceof ZgxtException) {
                handleZgxtException((ZgxtException) e);
            } else {
                onError(convertException(e));
            }
        } else {
            onError(convertException(e));
        }
    }

    /**
     * 统一处理常见的Exception，其它Exception原样返回
     *
     * @param e Exception
     * @return Exception
     */
    public static Exception convertException(Exception e) {
        // The order of the checks matters: ConnectException extends SocketException, so it must be
        // tested first to get STATUS_NO_NET rather than the disconnect message. Exceptions that
        // match no branch, including any ZgxtException, are returned unchanged.
        if (e instanceof SocketTimeoutException) {
            e = new ZgxtException(ZgxtCode.STATUS_TIMEOUT, "网络连接超时");
        } else if (e instanceof ConnectTimeoutException) {
            e = new ZgxtException(ZgxtCode.STATUS_TIMEOUT, "网络连接超时");
        } else if (e instanceof HttpException) {
            e = new ZgxtException(ZgxtCode.STATUS_NO_NET, "网络异常");
        } else if (e instanceof UnknownHostException) {
            e = new ZgxtException(ZgxtCode.STATUS_NO_NET, "网络异常");
        } else if (e instanceof ConnectException) {
            e = new ZgxtException(ZgxtCode.STATUS_NO_NET, "网络异常");
        } else if (e instanceof NetWorkException) {
            //服务器崩溃等
            e = new ZgxtException(ZgxtCode.STATUS_SERVER_ERROR, "服务器异常");
        } else if (e instanceof SocketException) {//  网络断开了
            e = new ZgxtException(ZgxtCode.STATUS_SERVER_ERROR, "您的网络已断开");
        }
        return e;
    }

    /**
     * 处理业务的异常，401和403时发送事件
     */
    private void handleZgxtException(ZgxtException e) {
        // For both token codes a forced-logout event is dispatched and onError is never called.
        // For any other code, convertException returns the same ZgxtException unchanged, so
        // onError receives it as-is.
        switch (e.getCode()) {
            case ZgxtCode.TOKEN_LOSE: {
                EventDispatcher.getInstance().dispatch(new EventMessage(EventConstants.EVENT_FORCE_LOGOUT, null));
                break;
            }

            case ZgxtCode.TOKEN_CAN_NOT_RESOLVE:
                EventDispatcher.getInstance().dispatch(new EventMessage(EventConstants.EVENT_FORCE_LOGOUT, null));
                break;

            default:
                onError(convertException(e));
                break;
        }
    }

}
