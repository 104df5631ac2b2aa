package pass.uniform.custom.constants;

/**
 * 供发送和接收事件使用
 */
public interface PassportEventConstants {
    //进入前台加载事件
    int EVENT_ENTER_FOREGROUND = 7;
    //登陆成功事件
    int EVENT_LOGIN_SUCCESS = 1118481;
    //退出登录事件
    int EVENT_LOGOUT_SUCCESS = 1118482;
    //更换绑定手机号码成功事件
    int EVENT_REVISE_PHONE_NUM = 1118483;
    //切换学员，学员信息变更
    int EVENT_SWITCH_STUDENT = 1118484;
    //需要刷新学员数据
    int EVENT_REFRESH_USER_INFO = 1118485;

    //返回事件
    int EVENT_BACK = 1118486;

    // token丢失
    int EVENT_TOKEN_LOSE = 1118487;
}
