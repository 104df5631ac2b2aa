/*
 * Binds message-category rows in a RecyclerView list, each showing an icon, title, subtitle,
 * update time and an unread badge. Full binds go through convert to bindItem. Partial refreshes
 * carrying payloads go through convertPayloads to bindPayload, which only touches the badge.
 * clearUnreadCounts zeroes the counts held in the adapter's own data list and triggers one full
 * redraw, so the badges are rebuilt from the entities.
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

import uniform.custom.widget.BadgeButton;
import uniform.custom.widget.baserecycleview.BaseQuickAdapter;
import uniform.custom.widget.baserecycleview.BaseViewHolder;

import zgxt.business.usercenter.R;
import zgxt.business.usercenter.message.data.model.MsgCategoryEntity;

/*
 * 消息中心-消息分类
 */
public class MessageCategoryAdapter extends BaseQuickAdapter<MsgCategoryEntity, BaseViewHolder> {


    public MessageCategoryAdapter(@Nullable List<MsgCategoryEntity> data) {
        super(R.layout.item_msg_category, data);
    }

    /**
     * An icon is requested only for a non-empty URL; otherwise the ImageView is left as it is.
     */
    protected void bindItem(@NonNull BaseViewHolder holder, MsgCategoryEntity data) {
        ImageView imgIv = (ImageView)(holder.getView(R.id.category_img));
        String img = data.getIcon();
        if (!TextUtils.isEmpty(img)) {
            ImageLoader2.getInstance().loadImageWithPlaceholder(mContext, img, 0, imgIv);
        }

        holder.setText(R.id.category_title_tv, data.getName());
        holder.setText(R.id.category_subtitle_tv, data.getSubTitle());
        holder.setText(R.id.category_time_tv, data.getUpdatedDate());

        // Counts above 99 are capped in the text, so 150 shows as "99+" and 7 shows as "7". A
        // count of zero or below hides the badge, though its text is still set.
        int unreadCount = data.getUnreadCount();
        BadgeButton badge = (BadgeButton) holder.getView(R.id.category_msg_badge);
        badge.setBadgeText(unreadCount > 99 ? "99+" : unreadCount + "");
        badge.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MsgCategoryEntity data) {
        bindItem(holder, data);
    }

    /**
     * Each Integer payload is written into the entity as its new unread count, and the badge is
     * reset to "0" and hidden. Other payload types are ignored. An empty payload list returns
     * right after the base class call.
     */
    protected void bindPayload(@NonNull BaseViewHolder holder, MsgCategoryEntity data, @NonNull List<Object> payloads) {
        super.convertPayloads(holder, data, payloads);
        if (CollectionUtils.isEmpity(payloads)) return;

        for(int i = 0; i < payloads.size(); i++) {
            Object obj =  payloads.get(i);
            if (obj instanceof Integer) {
                data.setUnreadCount((Integer) obj);
                BadgeButton badge = (BadgeButton) holder.getView(R.id.category_msg_badge);
                badge.setBadgeText("0");
                badge.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void convertPayloads(@NonNull BaseViewHolder holder, MsgCategoryEntity data, @NonNull List<Object> payloads) {
        bindPayload(holder, data, payloads);
    }

    /**
     * Walks the adapter's backing list and sets every positive count to 0. notifyDataSetChanged
     * runs only when at least one item changed, so a list that is already all read causes no
     * redraw.
     */
    public void clearUnreadCounts() {
        boolean modified = false;
        List<MsgCategoryEntity> list = getData();
        for(int i = 0; i<list.size(); i++) {
            MsgCategoryEntity item = list.get(i);
            if (item.getUnreadCount() > 0) {
                item.setUnreadCount(0);
                modified = true;
            }
        }
        if (modified) {
            notifyDataSetChanged();
        }
    }
}
