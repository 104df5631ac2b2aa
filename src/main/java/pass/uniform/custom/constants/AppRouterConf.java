/*
 * Route constants for the in-app router: a scheme and host that form a prefix, two top-level path
 * segments, and the paths of the passport login screens and developer tools.
 */
package pass.uniform.custom.constants;

/**
 * Desc  : Android路由管理中心
 */

public interface AppRouterConf {

    String SCHEME = "pass_port";
    String ROUTER_HOST = "com.alvobex.passport";


    String ROUTER_SCHEME = "pass://";
    /**
     * The two parts are joined with no separator, so appended paths must start with "/". SCHEME is
     * a separate value and is not part of this prefix.
     */
    String ROUTER_PRE = ROUTER_SCHEME + ROUTER_HOST;
    String PATH_TOP_LEVEL_VIEW = "/view";//界面跳转
    String PATH_TOP_LEVEL_ACTION = "/action";//功能交互跳转


    interface PassPort{

        //passport账号登录页面
        String ROUTER_LOGIN = "/login/pages";

        String ROUTER_WEB_COMMON = "/web/common";
        
        //找回密码
        String ROUTER_LOGIN_PWD_FORGET = "/login/pwd/forget";
        //注册并绑定账户
        String REGISTER_FOR_BIND_ACCOUNT = "/register/for/bind/account";
        //绑定账户
        String ROUTER_LOGIN_BIND_COUNT = "/login/bind/count";
        //设置新密码
        String ROUTER_LOGIN_SET_NEW_PWD = "/login/set/new/pwd";

        //修改手机号码
        String ROUTER_LOGIN_REVISE_PHONE_NUM = "/login/revise/phone/num";

        //登录页输入邮箱
        String ROUTER_LOGIN_SEND_EMAIL  = "/login/send/email";

        //登录页切换学员
        String ROUTER_LOGIN_SWITCH_STUDENT  = "/login/switch/student";

        //登录获取学员信息
        String ROUTER_LOGIN_STUDENT_INFORMATION  = "/login/student/information";

    }

    interface Pass_Develop{
        /**
         * Routes for the developer pages: request list, request detail, log check and environment
         * switch.
         */
        String ROUTER_PASS_DEVELOP_REQUEST_LIST =  "/pass/develop1/request_list";
        String ROUTER_PASS_DEVELOP_REQUEST_DETAIL =  "/pass/develop2/request_detail";
        String ROUTER_PASS_DEVELOP_CHECK_LOG =  "/pass/develop3/check_log";
        String ROUTER_PASS_DEVELOP_CHANGE_ENVIRONMENT =  "/pass/develop/change_environment";

        /**
         * 网络请求详情页的参数
         */
        String PARAM_PASS_REQUEST_METHOD = "pass/request_method";
        /**
         * Parameter keys for the request-detail page; unlike the route paths, they have no leading
         * slash.
         */
        String PARAM_PASS_REQUEST_STATE = "pass/request_state";
        String PARAM_PASS_REQUEST_URL = "pass/request_url";
    }
}
