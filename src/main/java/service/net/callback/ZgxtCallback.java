/*
 * Reduces each network result to one of two calls on the subclass. onSuccess sends a null or
 * unsuccessful model to onFail as a ZgxtException and passes a good model to handleSuccess. onFail
 * maps transport exceptions to coded ZgxtExceptions and hands them to handleException, except that
 * codes 401 and 403 publish a forced-logout event instead. Both handlers run on whichever thread
 * calls onSuccess or onFail.
 */
package service.net.callback;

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

import service.net.ZgxtCode;
import service.net.exception.ZgxtException;
import service.net.model.BaseModel;

import uniform.custom.constants.EventConstants;

public abstract class ZgxtCallback<T extends BaseModel> extends NetWorkCallback<T> {

	public abstract void handleException(Exception e);

	public abstract void handleSuccess(BaseModel<T> model);

	@Override
	public void onSuccess(T object) {
		super.onSuccess(object);
		if (object == null) {
			onFail(new ZgxtException(ZgxtCode.STATUS_JSON_NO, "解析出错"));
		} else {
			// An unsuccessful model with empty tips gets a default message, so the resulting
			// ZgxtException carries text for display.
			if (!object.isSuccess()) {
				if (TextUtils.isEmpty(object.getTips())) {
					object.setTips("服务器异常，请稍后重试");
				}
				onFail(new ZgxtException(object.getCode(), object.getTips()));
			} else {
				handleSuccess(object);
			}
		}
	}

	@Override
	public void onFail(Exception e) {
		super.onFail(e);
		if(e != null ){
			e.printStackTrace();
			if (e instanceof ZgxtException) {
				loginLose((ZgxtException) e);
			}else {
				handleException(parseException(e));
			}
		}else{
			// A null exception matches no branch in parseException, so handleException receives
			// null.
			handleException(parseException(e));
		}
		
	}
	
	/**
	 * Branches are tested in order. SocketTimeoutException gives 102, and ConnectException, a
	 * SocketException subclass, gives 101 because its branch comes before the generic
	 * SocketException one. Unmatched types are returned unchanged.
	 */
	public static Exception parseException(Exception e) {
		Exception exception;
		if (e instanceof SocketTimeoutException) {
			exception = new ZgxtException(ZgxtCode.STATUS_TIMEOUT, "网络连接超时");
		} else if (e instanceof ConnectTimeoutException) {
			exception = new ZgxtException(ZgxtCode.STATUS_TIMEOUT, "网络连接超时");
		} else if (e instanceof HttpException) {
			exception = new ZgxtException(ZgxtCode.STATUS_NO_NET, "网络异常");
		} else if (e instanceof UnknownHostException) {
			exception = new ZgxtException(ZgxtCode.STATUS_NO_NET, "网络异常");
		} else if (e instanceof ConnectException) {
			exception = new ZgxtException(ZgxtCode.STATUS_NO_NET, "网络异常");
		} else if (e instanceof NetWorkException) {
			exception = new ZgxtException(ZgxtCode.STATUS_SERVER_ERROR, "服务器异常");
		} else if(e instanceof SocketException) {
			exception = new ZgxtException(ZgxtCode.STATUS_SERVER_ERROR, "您的网络已断开");
		} else {
			exception = e;
		}
		return exception;
	}

	/* 检查登录是否失效 */
	private void loginLose(ZgxtException e) {
		int errorCode = e.getCode();
		// With these two codes handleException is not called at all; publishing the logout event
		// is the only outcome.
		if (errorCode == ZgxtCode.TOKEN_LOSE || errorCode == ZgxtCode.TOKEN_CAN_NOT_RESOLVE) {
			/* 登录失效，发布重新登录事件 */
			EventDispatcher.getInstance().publish(new Event(EventConstants.EVENT_FORCE_LOGOUT, null));
		} else {
			handleException(parseException(e));
		}
	}
}
