/*
 * Contract for the data-usage reminder: init and onDestory bracket its use, showFlowRemind asks
 * the user, and FlowRemindListener reports continue or cancel.
 */
package business.interfaces;

import android.content.Context;

/**
 * 流量提醒
 */
public interface IFlowRemind {

    void init(Context context);

    void showFlowRemind(Context activity, FlowRemindListener flowRemindListener);

    boolean isAllowFlowRemind();

    void onDestory(Context context);

    interface FlowRemindListener {
        void continuePlay();

        void cancel();
    }
}
