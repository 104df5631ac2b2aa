package zgxt.business.usercenter.mylisten.presentation.view.panel;

/**
 * 用户中心视图(个人中心)
 */

public interface UserCenterView {

    /**
     * Receives whether unread messages exist. It is called only after a successful load.
     */
    void showMsgNoticeView(boolean isHasUnReadMsg);
}
