package zgxt.business.member.learncenter.activity.webcallback;

/**
 * 功能描述：QuestionThroughingBridge 把网页动作转发到这里
 */

public interface QuestionBridgeCallback {
    /**
     * When called from showVipToast or showVipDialog, content holds the value of the url key, not a content key.
     */
    void showToast(String title, String content);
    //被Bridge调用改变当前的grade
    void onGradeChosen(String newGrade);
    //隐藏导航栏
    void onNavigationBarHidden(String isHidden);
}
