/*
 * Base for full-width popups whose content view comes from the subclass. The constructor builds
 * the PopupWindow, runs the initView and initListener hooks, then makes a tap on the content view
 * close the popup. Subclasses show the popup with showAsDropDown or showAtBottom, which both call
 * the doAnim hook afterwards.
 */
package pass.uniform.custom.widget.popwindow;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * View展示的抽象类
 * 子类View setContentView之后需要主动调用
 *        initView();
 *        initListener();
 *        setViewCloseEvent(contentView);
 */
public abstract class AbstractPop {
    protected View contentView;
    protected PopupWindow mPopWindow;
    protected Context mContext;


    /**
     * This constructor leaves contentView, mPopWindow and mContext null, so a subclass using it
     * must set them before calling isShowing or either show method.
     */
    public AbstractPop() {

    }

    public AbstractPop(Context context) {
        // getView runs before mContext is assigned, so a subclass must build its view from the
        // parameter, not from mContext.
        this.contentView=getView(context);
        this.mContext=context;
        mPopWindow = new PopupWindow(contentView);
        mPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setFocusable(true);
        // The popup needs a non-null background so that outside touches and the back key can close
        // it.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect mRect = new Rect();
            contentView.getGlobalVisibleRect(mRect);
            // The height is the display height minus the bottom of the content view's visible
            // rectangle at construction time. For example, a 2000-pixel display and a bottom of
            // 300 give a 1700-pixel popup.
            int h = contentView.getResources().getDisplayMetrics().heightPixels - mRect.bottom;
            mPopWindow.setHeight(h);
        }
        // These hooks run inside the superclass constructor, before any field initializers of the
        // subclass have run.
        initView();
        initListener();
        setViewCloseEvent(contentView);
    }


    /**
     * 弹出的view
     * @param context
     * @return
     */
    protected abstract View getView(Context context);


    protected  void initView(){ }

    protected  void initListener(){ }

    protected void setViewCloseEvent(View... views){
        for(final View v:views){
            // Each call replaces any click listener the view already had. Clicks consumed by child
            // views do not reach this listener.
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

    public void dismiss(){
        if(mPopWindow!=null&&mPopWindow.isShowing()){
            mPopWindow.dismiss();
        }
    }



    protected  PopupWindow getPopWindow(){
        return mPopWindow;
    }


    protected void showAsDropDown(View anchor){
        mPopWindow.showAsDropDown(anchor);
        doAnim(contentView);
    }

    protected void showAtBottom(View anchor){
        mPopWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        doAnim(contentView);
    }

    /**
     * Does nothing by default. It runs after the popup is already showing, so an override can
     * animate the visible content.
     */
    protected void doAnim(View contentView){

    }
}
