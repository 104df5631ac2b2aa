/*
 * Binds notification setting rows, each with an icon, title, subtitle and an on/off switch driven
 * by the entity's integer status, where any non-zero value means on. A tap on the row's switch
 * area reports the position and entity to the registered OnSwitchBtClickListener. An Integer
 * payload sent through a partial refresh goes through convertPayloads to bindPayload. That method
 * stores the new status in the entity and sets the switch without rebinding the rest of the row.
 */
package zgxt.business.usercenter.view.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import component.toolkit.utils.CollectionUtils;

import java.util.List;

import service.imageload.ImageLoader2;

import uniform.custom.widget.SwitchButton;
import uniform.custom.widget.baserecycleview.BaseQuickAdapter;
import uniform.custom.widget.baserecycleview.BaseViewHolder;

import zgxt.business.usercenter.R;
import zgxt.business.usercenter.message.data.model.NotificationSwitchEntity;

/*
 * 消息中心-通知设置预览
 *
 */
public class NotificationSettingAdapter extends BaseQuickAdapter<NotificationSwitchEntity, BaseViewHolder> {

    /**
     * 开关按钮的事件监听器
     */
    public interface OnSwitchBtClickListener{

        /**
         * 当开关按钮进行点击的时候的回调
         */
        void onSwitchClick(int position, NotificationSwitchEntity entity);

    }

    /**
     * Optional; while it is null, taps on the switch area are ignored.
     */
    private OnSwitchBtClickListener listener;

    public NotificationSettingAdapter(@Nullable List<NotificationSwitchEntity> data) {
        super(R.layout.item_notification_setting, data);
    }


    protected void bindItem(@NonNull BaseViewHolder holder, NotificationSwitchEntity data) {
        ImageView iconIv = (ImageView) holder.getView(R.id.notification_switch_iv);
        String icon = data.getIcon();
        if (!TextUtils.isEmpty(icon)) {
            ImageLoader2.getInstance().loadImageWithPlaceholder(mContext, icon, 0, iconIv);
        }

        holder.setText(R.id.notification_switch_title_tv, data.getName());
        holder.setText(R.id.notification_switch_subtitle, data.getSubTitle());
        SwitchButton switchButton = (SwitchButton) holder.getView(R.id.switch_swb);
        // Status 0 shows the switch off; 1, 2 or any other non-zero value shows it on.
        switchButton.setChecked(data.getStatus() != 0);
        View switchBt = holder.getView(R.id.switch_view);
        // The position is taken when the row is bound and read back in the click to index
        // getData(), so the entity passed to the listener is looked up from the list at click time
        // rather than captured.
        switchBt.setTag(holder.getAdapterPosition());
        switchBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener){
                    int position = (int)view.getTag();
                    listener.onSwitchClick(position, getData().get(position));
                }
            }
        });
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, NotificationSwitchEntity data) {
        bindItem(holder, data);
    }

    /**
     * Integer payloads are applied in order, so with payloads [1, 0] the entity ends with status 0
     * and the switch off. Non-Integer payloads are skipped, and an empty list returns right after
     * the base call.
     */
    protected void bindPayload(@NonNull BaseViewHolder holder, NotificationSwitchEntity data, @NonNull List<Object> payloads) {
        super.convertPayloads(holder, data, payloads);
        if (CollectionUtils.isEmpity(payloads)) return;
        for(int i = 0; i < payloads.size(); i++) {
            Object obj = payloads.get(i);
            if (obj instanceof Integer) {
                int status = (Integer) obj;
                data.setStatus(status);
                SwitchButton switchButton = (SwitchButton) holder.getView(R.id.switch_swb);
                switchButton.setChecked(status != 0);
            }
        }
    }

    @Override
    protected void convertPayloads(@NonNull BaseViewHolder holder, NotificationSwitchEntity data, @NonNull List<Object> payloads) {
        bindPayload(holder, data, payloads);
    }

    public void setOnSwitchBtClickListener(OnSwitchBtClickListener listener){
        this.listener = listener;
    }

}
