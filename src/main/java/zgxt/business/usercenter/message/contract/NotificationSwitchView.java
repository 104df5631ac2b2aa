package zgxt.business.usercenter.message.contract;

import java.util.List;

import zgxt.business.usercenter.message.data.model.NotificationSwitchEntity;

/**
 * View side of notification settings: one master switch plus a list of item switches addressed by
 * type.
 */
public interface NotificationSwitchView {
    void setMasterSwitch(boolean masterSwitch);

    void showToast(int resId);

    void showSwitchList(List<NotificationSwitchEntity> categoryList);

    void setSwitchState(int type, int status);

    void showFailedView();

    void showLoading(boolean show);
}
