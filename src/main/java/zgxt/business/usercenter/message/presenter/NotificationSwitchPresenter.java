/*
 * Keeps notification sub-switches in a view in step with the server and with the system push
 * state. loadSwitches fetches the list and caches clones of it in switches. The master flag
 * mirrors whether push is enabled; while it is off, every switch is shown at 0 and changes are
 * refused. syncMasterSwitch either replays the cached statuses or forces them to 0 on screen, and
 * modifySwitch updates the cache so a later replay shows the new status.
 */
package zgxt.business.usercenter.message.presenter;

import android.content.Context;

import component.toolkit.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import service.interfaces.ServiceTransfer;
import service.net.callback.ModelCallback;
import service.net.model.BaseModel;
import service.push.api.PushApi;

import zgxt.business.usercenter.R;
import zgxt.business.usercenter.message.contract.NotificationSwitchView;
import zgxt.business.usercenter.message.data.model.ModifySwitchEntity;
import zgxt.business.usercenter.message.data.model.NotificationSwitchEntity;
import zgxt.business.usercenter.message.data.model.NotificationSwitchHolderEntity;
import zgxt.business.usercenter.message.data.remote.NotificationSwitchProxy;

public class NotificationSwitchPresenter {
    private NotificationSwitchView view;

    private Context context;


    private NotificationSwitchProxy repository = new NotificationSwitchProxy();
    /**
     * Clones of the server's switches with their real statuses. The displayed originals may be
     * zeroed, so applySwitches restores from this list.
     */
    private List<NotificationSwitchEntity> switches = new ArrayList<>();
    /**
     * Mirrors PushApi.isPushEnabled as of the last syncMasterSwitch.
     */
    private Boolean masterSwitchOn = true;

    /**
     * 构造器注入MVP依赖
     */
    public NotificationSwitchPresenter(NotificationSwitchView view) {
        this.view = view;
        // The view must be a Context. At this point switches is empty, so the sync only sets the
        // master switch.
        context = (Context) view;
        init();
    }

    private void init() {
        syncMasterSwitch();
    }

    // 恢复推送，未开启时注册推送
    public void openNotificationSettings() {
        // resumePush runs first. If push is still disabled, registration is started and no sync
        // happens; otherwise the master switch and cached statuses are applied again.
        PushApi pushApi = (PushApi) ServiceTransfer.$().getImplClass("push");
        pushApi.resumePush(context);
        if (!pushApi.isPushEnabled(context))
            pushApi.registerPush(context);
        else
            syncMasterSwitch();
    }

    // 加载通知开关
    public void loadSwitches() {
        view.showLoading(true);
        repository.fetchSwitchList(new ModelCallback<NotificationSwitchHolderEntity>() {
            @Override
            public void onError(Exception e) {
                view.showLoading(false);
                view.showFailedView();
            }

            @Override
            public void onModelSuccess(BaseModel<NotificationSwitchHolderEntity> model) {
                view.showLoading(false);
                // The model's success flag is not checked. A null payload or an empty list shows
                // the failed view and keeps the previous cache.
                NotificationSwitchHolderEntity entity = model.getData();
                if (entity == null) {
                    view.showFailedView();
                    return;
                }
                List<NotificationSwitchEntity> items = entity.getSubSwitchs();
                if (CollectionUtils.isEmpity(items)) {
                    view.showFailedView();
                    return;
                }
                NotificationSwitchEntity item, clone;
                switches.clear();
                for (int index = 0; index < items.size(); index++) {
                    item = items.get(index);
                    // The clone keeps the server status for later replay. The original, which goes
                    // to the view, is set to 0 when the master switch is off.
                    clone = item.clone();
                    switches.add(clone);
                    if (!masterSwitchOn)
                        item.setStatus(0);
                }
                view.showSwitchList(items);
            }
        });
    }

    // 修改单个开关状态
    public void modifySwitch(int id, int status) {
        // With the master switch off nothing is sent, and a toast asks the user to turn it on.
        if (!masterSwitchOn) {
            view.showToast(R.string.please_open_masterswitch);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("type", "" + id);
        params.put("status", "" + status);
        repository.modifySwitch(params, new ModelCallback<ModifySwitchEntity>() {
            @Override
            public void onError(Exception e) {
                view.showToast(R.string.load_failed);
            }

            @Override
            public void onModelSuccess(BaseModel<ModifySwitchEntity> model) {
                if (!model.isSuccess()) {
                    view.showToast(R.string.load_failed);
                    return;
                }
                ModifySwitchEntity entity = model.getData();
                if (entity == null) {
                    view.showToast(R.string.load_failed);
                    return;
                }
                NotificationSwitchEntity item;
                for (int index = 0; index < switches.size(); index++) {
                    item = switches.get(index);
                    // The returned id is matched against each cached entry's type, since the id
                    // was sent as type. For example, modifySwitch(3, 1) sends type=3, status=1 and
                    // updates the entry whose type is 3.
                    if (entity.getId() == item.getType())
                        item.setStatus(entity.getStatus());
                }
                view.setSwitchState(entity.getId(), entity.getStatus());
            }
        });
    }

    // 同步主开关状态
    public void syncMasterSwitch() {
        PushApi pushApi = (PushApi) ServiceTransfer.$().getImplClass("push");
        // Turning off only changes what the view shows. Cached statuses stay intact, so turning
        // back on restores them.
        if (pushApi.isPushEnabled(context)) {
            view.setMasterSwitch(true);
            masterSwitchOn = true;
            applySwitches();
        } else {
            view.setMasterSwitch(false);
            masterSwitchOn = false;
            disableSwitches();
        }
    }

    // 恢复所有开关状态
    private void applySwitches() {
        NotificationSwitchEntity item;
        for (int index = 0; index < switches.size(); index++) {
            item = switches.get(index);
            view.setSwitchState(item.getType(), item.getStatus());
        }
    }

    // 关闭所有开关
    private void disableSwitches() {
        NotificationSwitchEntity item;
        for (int index = 0; index < switches.size(); index++) {
            item = switches.get(index);
            view.setSwitchState(item.getType(), 0);
        }
    }
}
