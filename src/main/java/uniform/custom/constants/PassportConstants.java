package uniform.custom.constants;

/**
 * 登录后跳转流程使用的常量
 *
 */
public interface PassportConstants {

    //返回余额界面
    int GO_TO_BALANCE = 3145729;

    // 返回邀请有礼界面
    int GO_TO_INVITE = 3145730;

    //返回其他继续后面的流程
    int GO_CONTINUE_ROUTE = 3145731;

    //跳转到添加小助手界面
    int GO_TO_ADD_ASSISTANT = 3145733;

    // 不执行跳转
    int NO_NEXT = 3145728;

    // 跳转到抽奖记录界面
    int GO_TO_EXCEPT = 3145732;

}
