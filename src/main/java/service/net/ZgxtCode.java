/*
 * Status codes shared by the network callbacks; 401 and 403 make them publish a forced-logout
 * event.
 */
package service.net;

public interface ZgxtCode {
	/**
	 * 约定错误码
	 */
	
	int STATUS_SUCCESS = 200;

	/** 没有网络 */
	int STATUS_NO_NET = 101;

	/** 超时 */
	int STATUS_TIMEOUT = 102;

	/** 服务器错误 */
	int STATUS_SERVER_ERROR = 103;

	/** 解析错误 */
	int STATUS_JSON_NO = 104;
	
	int TOKEN_CAN_NOT_RESOLVE = 401;
	int TOKEN_LOSE = 403;
}
