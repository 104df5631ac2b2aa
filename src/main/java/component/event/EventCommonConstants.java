package component.event;

/**
 * Global event ids share the 0x005000xx range, so new ids must stay unique within it.
 */
public interface EventCommonConstants {

    /*一、全局 Start*/
    int EVENT_PASS_LOGIN = 0x00500000;                           // 登录成功
    int EVENT_LOGOUT = 0x00500001;                           // 登出账号
    int EVENT_REVISE_PHONE_NUM = 0x00500002;                     // 更换手机号
    int EVENT_SWITCH_STUDENT = 0x00500003;                       // 切換学生
    int EVENT_REFRESH_USER_INFO = 0x00500004;   // 刷新用户信息
    int EVENT_LOSE = 0X00500005;// 登录失效
    /*一、全局 End*/

}
