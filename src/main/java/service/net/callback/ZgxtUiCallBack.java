/*
 * Routes results and errors the same way as ZgxtCallback, with one difference: handleSuccess and
 * the whole onFail decision, including the logout check and handleException, are submitted to the
 * main thread through FunctionalThread. The model checks in onSuccess still run on the calling
 * thread. A failed model goes to onFail, which then moves its handling to the main thread.
 */
package service.net.callback;

import android.text.TextUtils;

import component.event.Event;
import component.event.EventDispatcher;
import component.net.callback.NetWorkCallback;
import component.net.exception.NetWorkException;
import component.thread.FunctionalThread;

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

public abstract class ZgxtUiCallBack<T extends BaseModel> extends NetWorkCallback<T> {

	public abstract void handleException(Exception e);

	public abstract void handleSuccess(BaseModel<T> model);

	@Override
	public void onSuccess(T object) {
		super.onSuccess(object);
		if (object == null) {
			onFail(new ZgxtException(ZgxtCode.STATUS_JSON_NO, "解析出错"));
		} else {
			if (!object.isSuccess()) {
				if (TextUtils.isEmpty(object.getTips())) {
					object.setTips("服务器异常，请稍后重试");
				}
				onFail(new ZgxtException(object.getCode(), object.getTips()));
			} else {
				// Only the success handler is moved; the validation above has already run on the
				// caller's thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						handleSuccess(object);
					}
				});
			}
		}
	}

	@Override
	public void onFail(Exception e) {
		super.onFail(e);
		// super.onFail runs on the calling thread, and everything else is submitted to the main
		// thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(e != null ){
					e.printStackTrace();
					if (e instanceof ZgxtException ) {
						loginLose((ZgxtException)e);
					}else {
						handleException(parseException(e));
					}
				}else{
					handleException(parseException(e));
				}

			}
		});
	}
	
	/**
	 * Uses the same mapping as ZgxtCallback.parseException. The order matters here too:
	 * ConnectException is a SocketException and would otherwise be reported as a disconnect.
	 */
	public static Exception parseException(Exception e) {
		Exception exception;
		if (e instanceof SocketTimeoutException) {
			exception = new ZgxtException(ZgxtCode.STATUS_TIMEOUT,"网络连接超时");
		} else if (e instanceof ConnectTimeoutException) {
			exception = new ZgxtException(ZgxtCode.STATUS_TIMEOUT,"网络连接超时");
		} else if (e instanceof HttpException) {
			exception = new ZgxtException(ZgxtCode.STATUS_NO_NET,"网络异常");
		} else if (e instanceof UnknownHostException) {
			exception = new ZgxtException(ZgxtCode.STATUS_NO_NET,"网络异常");
		} else if (e instanceof ConnectException) {
			exception = new ZgxtException(ZgxtCode.STATUS_NO_NET,"网络异常");
		} else if (e instanceof NetWorkException) {
			exception = new ZgxtException(ZgxtCode.STATUS_SERVER_ERROR,"服务器异常");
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
		if (errorCode == ZgxtCode.TOKEN_LOSE || errorCode == ZgxtCode.TOKEN_CAN_NOT_RESOLVE) {
			/* 登录失效，发布重新登录事件 */
			EventDispatcher.getInstance().publish(new Event(EventConstants.EVENT_FORCE_LOGOUT, null));
		} else {
			handleException(parseException(e));
		}
	}

	/**
	 * onSuccess and onFail both go through this for their main-thread work.
	 */
	private void runOnUiThread(Runnable runnable) {
		FunctionalThread.start().submit(runnable).onMainThread().execute();
	}
}
