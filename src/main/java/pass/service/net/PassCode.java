package pass.service.net;

/**
 * Function：网络状态码
 */
public interface PassCode {
    int STATUS_SUCCESS = 200;//请求成功
    int TOKEN_CAN_NOT_RESOLVE = 401;//无法解析的token
    int TOKEN_LOSE = 403;//过期的token，需要重新登陆
    /**
     * Codes 101 to 104 are set inside the app by PassCallback, not taken from HTTP status lines.
     */
    int STATUS_NO_NET = 101;//网络异常
    int STATUS_TIMEOUT = 102;//网络连接超时
    int STATUS_SERVER_ERROR = 103;//服务器异常
    int STATUS_JSON_NO = 104;//解析异常
    int GSP_CODE = 20001;

}
