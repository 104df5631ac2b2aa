/*
 * Lets a video detail header report clicks on its left and right buttons.
 */
package zgxt.business.member.benefits.list.presentation.view.widget;

public interface BenefitsVideoDetailHeaderClickCallback {

  /**
   * 头部左边按钮点击
   */
  void headLeftClick();

  /**
   * 头部右边按钮点击
   */
  void headRightClick();

}
