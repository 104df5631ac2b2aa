/*
 * Base activity for the payment screens, fixing the order of setup in onCreate: content view,
 * registration with ScreenManager, reading Intent extras, status bar setup, then initViews and
 * initListener. Subclasses override only the hooks they need. getExtraData runs before initViews,
 * so views can use fields it fills. Registration is undone in onDestroy, which lets
 * PayManager.clearActivityStack finish these screens.
 */
package com.alvobex.payment.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import pass.uniform.custom.activitystack.ScreenManager;
import com.alvobex.payment.utils.StatusBarUtil;
import com.alvobex.payment.widget.PayLoadingDialog;

public abstract class BaseAppCompatActivity extends AppCompatActivity  {
    protected boolean isActive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayout may return a layout resource id or a ready View; any other value, null
        // included, leaves no content view set.
        Object layout = getLayout();
        if(layout instanceof Integer){
            setContentView((int) layout);
        }else if (layout instanceof View){
            setContentView((View) layout);
        }
        ScreenManager.getInstance().pushActivity(this);
        getExtraData(getIntent());
        setWindowParams();

        initViews(getIntent());
        initListener();
    }

    /**
     * 获取布局id 或者 布局View
     * @return 布局id 或者 布局View
     */
    protected abstract Object getLayout();

    @Override
    protected void onDestroy() {
        // The flag is cleared in both finish and onDestroy, so it is already false while the
        // activity is finishing.
        isActive = false;
        ScreenManager.getInstance().popActivity(this);
        super.onDestroy();
    }


    @Override
    public void finish() {
        isActive = false;
        super.finish();
    }

    /**
     * 设置状态栏属性
     */
    protected void setWindowParams() {
        // From API 21, content is drawn under a transparent status bar with light-mode icons set
        // by StatusBarUtil. On API 19 and 20 the window goes fullscreen, and older versions keep
        // the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            StatusBarUtil.StatusBarLightMode(this);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    protected int getStatusBarColor() {
        return Color.parseColor("#ffffff");
    }

    protected void getExtraData(Intent intent) {

    }

    /**
     * 初始化UI
     * @param intent 通过Intent传过来的参数
     */
    protected void initViews(Intent intent) {
    }

    /**
     * 初始化监听
     */
    protected void initListener() {

    }
    /**
     * 返回一个状态栏是否为透明
     * 默认透明状态栏
     */
    protected boolean isStateBarTransparent() {
        return true;
    }


    /**
     * 设置是否可以滑动离开
     * @return 默认 支持
     */
    protected boolean isSlide(){
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public PayLoadingDialog initPayLoadingDialog(Context context){
        return new PayLoadingDialog(context);
    }
}
