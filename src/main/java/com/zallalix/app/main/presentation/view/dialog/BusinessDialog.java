/*
 * Shows an operations pop-up described by a CommonDialogEntity.InfoBean. The bean supplies the
 * image and decides which of the close, confirm and cancel buttons appear. Each click records a
 * statistic event, then routes to the bean's link or publishes an event, and dismisses the dialog.
 * The chained setters only fill Config. onCreate reads Config once when the dialog is first
 * created, so settings must be made before the first show().
 */
package com.zallalix.app.main.presentation.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallalix.app.R;
import com.zallalix.app.main.data.model.CommonDialogEntity;

import component.event.Event;
import component.event.EventDispatcher;
import component.mtj.MtjStatistics;
import component.toolkit.utils.App;

import service.imageload.GlideManager;
import service.interfaces.ServiceTransfer;

import uniform.custom.constants.EventConstants;
import uniform.custom.widget.CustomDialog;

public class BusinessDialog extends CustomDialog<BusinessDialog> implements View.OnClickListener {
    private ImageView ivBg;
    private TextView tvClose, tvCancel, tvConfirm;
    private class Config {
        CommonDialogEntity.InfoBean infoBean;
        boolean canCancel = true;
        boolean canCancelOnTouchOutside = true;
    }

    private Config mConfig = new Config();
    public BusinessDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_business);
        // initView() must run first, because buildData() and initListener() both use the views it
        // looks up.
        initView();
        buildData();
        initListener();
        // Applied after the content is set up; both Config values default to true unless changed
        // through the setters.
        this.setCancelable(mConfig.canCancel);
        this.setCanceledOnTouchOutside(mConfig.canCancelOnTouchOutside);
    }

    private void initView() {
        ivBg = findViewById(R.id.iv_bg);
        tvClose = findViewById(R.id.tv_close);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);
    }

    private void initListener() {
        tvClose.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    /**
     * With no bean, no image is loaded, buttons keep their layout visibility, and neither the
     * confirm button nor the image gets a listener.
     */
    private void buildData() {
        if (mConfig.infoBean != null) {
            GlideManager.start().showRounded(App.getInstance().app,
                    mConfig.infoBean.getPic(), 1, ivBg, 5);
            // show_button is a comma-separated list of codes; for example, "0,1" shows close and
            // confirm, and a value without a comma is treated as a single code.
            String showButton = mConfig.infoBean.getShow_button();
            if(showButton.contains(",")){
                String[] shows = showButton.split(",");
                if(shows != null && shows.length > 0){
                    for(String show : shows){
                        showWhichButton(show);
                    }
                }
            } else {
                showWhichButton(showButton);
            }
            // link_button chooses what opens the link: 1 makes the confirm button clickable, 2
            // makes the image clickable. Any other value leaves only close and cancel responding.
            if(mConfig.infoBean.getLink_button() == 1){
                tvConfirm.setOnClickListener(this);
            } else if(mConfig.infoBean.getLink_button() == 2){
                ivBg.setOnClickListener(this);
            }
        }
    }
    
    /**
     * Codes map as "0" to close, "1" to confirm and "2" to cancel, and unknown codes are ignored.
     * This method only ever makes buttons visible; it never hides them.
     */
    private void showWhichButton(String witchButton){
        if("0".equals(witchButton)){
            tvClose.setVisibility(View.VISIBLE);
        } else if("1".equals(witchButton)){
            tvConfirm.setVisibility(View.VISIBLE);
        } else if ("2".equals(witchButton)){
            tvCancel.setVisibility(View.VISIBLE);
        }
    }

    public BusinessDialog setInfoBean(CommonDialogEntity.InfoBean infoBean) {
        mConfig.infoBean = infoBean;
        return this;
    }

    /**
     * 设置点击dialog外部任意区域关闭dialog
     */
    public BusinessDialog shouldCancelOnTouchOutside(boolean can) {
        mConfig.canCancelOnTouchOutside = can;
        return this;
    }

    /**
     * 设置可否响应返回按钮事件
     */
    public BusinessDialog shouldCancelOnBackKeyDown(boolean can) {
        mConfig.canCancel = can;
        return this;
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Confirm and image share one branch that routes to the bean's link. Close and cancel instead
     * publish EVENT_SHOW_NEW_USER_GUIDE. Dismissing by back key or outside touch does not pass
     * through here, so it publishes nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_bg:
            case R.id.tv_confirm:
                MtjStatistics.onStatisticEvent(App.getInstance().app, "G0301-开屏运营弹窗", "点击确认按钮");
                if (mConfig.infoBean != null) {
                    ServiceTransfer.$().getRouter().route(mContext, mConfig.infoBean.getLink());
                }
                dismiss();
                break;
            case R.id.tv_close:
                MtjStatistics.onStatisticEvent(App.getInstance().app, "G0303-开屏运营弹窗", "点击关闭按钮");
                EventDispatcher.getInstance().publish(new Event(EventConstants.EVENT_SHOW_NEW_USER_GUIDE, null));
                dismiss();
                break;
            case R.id.tv_cancel:
                MtjStatistics.onStatisticEvent(App.getInstance().app, "G0302-开屏运营弹窗", "点击取消按钮");
                EventDispatcher.getInstance().publish(new Event(EventConstants.EVENT_SHOW_NEW_USER_GUIDE, null));
                dismiss();
                break;
        }
    }
}
