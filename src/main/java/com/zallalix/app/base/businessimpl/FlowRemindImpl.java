/*
 * Flow remind implementation with no behaviour. init, showFlowRemind and onDestory are empty and
 * isAllowFlowRemind always returns false, so the listener passed to showFlowRemind is never
 * called.
 */
package com.zallalix.app.base.businessimpl;

import android.content.Context;

import business.interfaces.IFlowRemind;

public class FlowRemindImpl implements IFlowRemind {


    @Override
    public void init(Context context) {

    }

    @Override
    public void showFlowRemind(Context activity, FlowRemindListener flowRemindListener) {

    }

    @Override
    public boolean isAllowFlowRemind() {
        return false;
    }

    @Override
    public void onDestory(Context context) {

    }
}
