/*
 * Three callbacks, each taking only strings: grade choice, navigation bar hiding, VIP toast.
 */
package zgxt.business.member.learncenter.activity.panel;

/**
 * @function: 答疑的交互事件
 */
public interface QuestionThroughingBridgeView {

    void chooseGrade(String type);

    void hideNavigationBar(String status);

    void showVipToast(String title, String desc);
    
}
