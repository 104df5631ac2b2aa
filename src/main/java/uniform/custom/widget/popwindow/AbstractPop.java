/*
 * Wraps a PopupWindow around a content view that subclasses supply through getView. The
 * constructor builds that view and sizes the window to fill the screen, shortening it on Android N
 * and later. It makes the window focusable and closable by an outside touch, then calls initView,
 * initListener and the close-on-click setup in that order. Subclasses show the window with
 * showAsDropDown or showAtBottom, and both then pass the content view to the doAnim hook.
 */
package uniform.custom.widget.popwindow;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 *封装PopWindow的好处
 *1、可以让Activity更关注业务
 *2、可以方便的管理PopWindow的创建，方便管理销毁
 */
public abstract class AbstractPop {
    protected Context mContext;
    protected PopupWindow mPopWindow;
    protected View contentView;

    protected abstract View getView(Context context);

    public AbstractPop(){}

    public AbstractPop(final Context context) {
        // getView runs before mContext is assigned, so an implementation must use the context
        // argument, not the field.
        contentView = getView(context);
        this.mContext = context;
        mPopWindow = new PopupWindow(contentView);
        mPopWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        mPopWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setFocusable(true);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            contentView.getGlobalVisibleRect(rect);
            // The height becomes the screen height minus the view's visible bottom edge: with a
            // 1920-pixel screen and a rect bottom of 200, the window is 1720 pixels tall.
            int h = contentView.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            mPopWindow.setHeight(h);
        }
        initView();
        initListener();
        // With only the content view passed, a click anywhere on it that is not consumed by a
        // child dismisses the window.
        setViewCloseEvent(contentView);
    }

    protected void initView() {

    }

    protected void initListener() {

    }

    // 点击这些View时关闭PopWindow
    protected void setViewCloseEvent(View... views) {
        for (View v : views) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getPopWindow().dismiss();
                }
            });
        }
    }

    public boolean isShowing(){
        return mPopWindow.isShowing();
    }

    public void dismiss() {
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }
    }

    public PopupWindow getPopWindow() {
        return mPopWindow;
    }

    protected void showAsDropDown(View anchorView) {
        mPopWindow.showAsDropDown(anchorView);
        doAnim(contentView);
    }

    protected void showAtBottom(View anchorView) {
        mPopWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        doAnim(contentView);
    }

    protected void doAnim(View animView) {

    }
}
