/*
 * Binds message detail rows showing a title, content, creation date and an underlined action
 * button whose visibility comes from the entity's need-button flag. Clicks on the button are
 * forwarded to one optional OnButtonClickListener together with the row's entity, which is read
 * back from the view tag set during binding.
 */
package zgxt.business.usercenter.view.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import uniform.custom.widget.baserecycleview.BaseQuickAdapter;
import uniform.custom.widget.baserecycleview.BaseViewHolder;

import zgxt.business.usercenter.R;
import zgxt.business.usercenter.message.data.model.MsgCategoryDetailEntity;

/*
 * 消息中心-消息详情
 */
public class MessageCategoryDetailAdapter extends BaseQuickAdapter<MsgCategoryDetailEntity, BaseViewHolder> {

    private OnButtonClickListener listener;

    public MessageCategoryDetailAdapter(@Nullable List<MsgCategoryDetailEntity> data) {
        super(R.layout.item_msg_category_detail, data);
    }

    protected void bindItem(@NonNull BaseViewHolder holder, MsgCategoryDetailEntity data) {
        holder.setText(R.id.my_msgtitle_tv, data.getTitle());
        holder.setText(R.id.my_msgcontent_tv, data.getContent());
        holder.setText(R.id.my_msgdate_tv, data.getCreatedDate());
        TextView buttonView = (TextView) holder.getView(R.id.my_go_tv);
        buttonView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        buttonView.setText(data.getButtonName());
        if (data.getIsNeedButton()) {
            buttonView.setVisibility(View.VISIBLE);
        } else {
            buttonView.setVisibility(View.GONE);
        }
        // The entity is stored on the view, so the click reports the item bound to this row most
        // recently rather than a value captured elsewhere.
        buttonView.setTag(data);
        // A new listener is set on every bind. When no OnButtonClickListener is registered, the
        // click does nothing.
        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    MsgCategoryDetailEntity entity = (MsgCategoryDetailEntity) view.getTag();
                    listener.onButtonClick(entity);
                }
            }
        });
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MsgCategoryDetailEntity data) {
        bindItem(holder, data);
    }

    public interface OnButtonClickListener{
        void onButtonClick(MsgCategoryDetailEntity entity);
    }

    /**
     * Replaces any earlier listener; passing null turns button clicks into no-ops.
     */
    public void setOnButtonClickListener(OnButtonClickListener listener){
        this.listener = listener;
    }

}
