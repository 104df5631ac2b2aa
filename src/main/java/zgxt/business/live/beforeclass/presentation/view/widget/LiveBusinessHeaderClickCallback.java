package zgxt.business.live.beforeclass.presentation.view.widget;

/**
 * 包名： zgxt.business.live.beforeclass.presentation.view.widget
 */
public interface LiveBusinessHeaderClickCallback {
    //点击标题右边按钮时的回调
    void headRightClick();
}
