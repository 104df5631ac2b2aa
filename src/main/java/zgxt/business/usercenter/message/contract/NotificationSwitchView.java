package zgxt.business.usercenter.message.contract;

import java.util.List;

import zgxt.business.usercenter.message.data.model.NotificationSwitchEntity;

/**
 * View side of notification settings: one master switch plus a list of item switches addressed by
 * position.
 */
public interface NotificationSwitchView {
    void setMasterSwitch(boolean masterSwitch);

    void setSwitchCount(int totalCount);

    void showSwitchList(List<NotificationSwitchEntity> categoryList);

    void setSwitchState(int position, int state);

    void onFinishLoad();

    void setSwitchEnabled(boolean enabled);
}
