/*
 * Binds each ArticleItemModel in the list to an item_american row. convert casts the untyped item
 * and passes it to convertArticle. convertArticle toggles the date header, VIP badge, type tag and
 * title from the model, and sizes the cover image to the screen width while keeping the picture's
 * proportions. It also picks the like icon and colour from the like status, and registers child
 * clicks on the like area and the share icon so the list's child-click listener receives them.
 */
package zgxt.business.member.extract.presentation.view.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import component.toolkit.utils.DensityUtils;
import component.toolkit.utils.ScreenUtils;

import java.util.List;

import service.imageload.ImageLoader2;

import uniform.custom.widget.baserecycleview.BaseQuickAdapter;
import uniform.custom.widget.baserecycleview.BaseViewHolder;

import zgxt.business.member.R;
import zgxt.business.member.extract.data.model.ArticleItemModel;

public class AmericanAdapter extends BaseQuickAdapter {

    public AmericanAdapter(@Nullable List data) {
        super(R.layout.item_american, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Object item) {
        // Every element of the data list must be an ArticleItemModel; any other type fails here
        // with a ClassCastException.
        convertArticle(helper, (ArticleItemModel) item);
    }

    protected void convertArticle(@NonNull BaseViewHolder helper, ArticleItemModel item) {
        // The date header is shown only when the date label is non-empty.
        String date_label = item.getDate_label();
        if (!TextUtils.isEmpty(date_label)) {
            helper.setText(R.id.tv_title_date, item.getDate_label());
            helper.setGone(R.id.layout_date, true);
        } else {
            helper.setGone(R.id.layout_date, false);
        }
        int is_vip = item.getIs_vip();
        // Only the values 0 and 1 change the badge; any other value leaves it as it was last
        // bound.
        switch (is_vip) {
            case 0:
                helper.setGone(R.id.iv_item_american_vip, false);
                break;
            case 1:
                helper.setGone(R.id.iv_item_american_vip, true);
                break;
        }
        String pic_url = item.getPic_url();
        if (!TextUtils.isEmpty(pic_url)) {
            ImageView image = (ImageView) helper.getView(R.id.iv_item_american);
            int pic_width = item.getPic_width();
            int pic_height = item.getPic_height();
            // The image spans the screen width less 15 dp on each side and keeps the picture's
            // height-to-width ratio. For example, a picture 600 wide and 400 high on a 1080 px
            // screen at density 3 gives width 1080 - 2*45 = 990 and height 0.667 * 990 = 660.
            float multiple = (float) pic_height / pic_width;
            float width = ScreenUtils.getScreenWidth() - DensityUtils
                    .dp2px(15) * 2;
            float height = multiple * width;
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) image.getLayoutParams();
            // Only the height carries the computed size.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = (int) height;
            image.setLayoutParams(params);
            // Resizing and loading both happen only when a URL is present, so an item without one
            // keeps whatever size the image view already has.
            ImageLoader2.getInstance().loadImageWithCorners(mContext, pic_url, 1,
                    image, 5, false, false, true, true);
        }
        int type = item.getType();
        // Types 1 and 2 show the type label and every other type hides it, though the label's text
        // is still set just below.
        switch (type) {
            case 1:
                helper.setGone(R.id.tv_item_american_type, true);
                break;
            case 2:
                helper.setGone(R.id.tv_item_american_type, true);
                break;
            default:
                helper.setGone(R.id.tv_item_american_type, false);
                break;
        }
        helper.setText(R.id.tv_item_american_type, item.getType_name());
        int like_status = item.getLike_status();
        // The title is capped at two lines, with an ellipsis at the end.
        if (!TextUtils.isEmpty(item.getName())) {
            TextView textView = (TextView) helper.getView(R.id.tv_item_american_title);
            textView.setMaxLines(2);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            helper.setText(R.id.tv_item_american_title, item.getName());
        }
        // Status 1 gets the filled icon and the highlight colour; 0 and 2 share the plain icon and
        // the grey colour.
        switch (like_status) {
            case 0:
                helper.setImageResource(R.id.iv_item_american_like, R.drawable.ic_new_like_normal);
                helper.setTextColor(R.id.tv_item_american_like_num, mContext.getResources().getColor(R.color.color_A5B0BF));
                break;
            case 1:
                helper.setImageResource(R.id.iv_item_american_like, R.drawable.ic_new_like_full);
                helper.setTextColor(R.id.tv_item_american_like_num, mContext.getResources().getColor(R.color.color_FF6E07));
                break;
            case 2:
                helper.setImageResource(R.id.iv_item_american_like, R.drawable.ic_new_like_normal);
                helper.setTextColor(R.id.tv_item_american_like_num, mContext.getResources().getColor(R.color.color_A5B0BF));
                break;
        }
        if (!TextUtils.isEmpty(item.getLike_count())) {
            helper.setText(R.id.tv_item_american_like_num, item.getLike_count());
        }
        helper.setGone(R.id.layout_like_share, true);
        // The like area and the share icon report taps through the adapter's child-click mechanism
        // rather than as a click on the whole row.
        helper.addOnClickListener(new int[]{R.id.layout_like_share});
        helper.addOnClickListener(new int[]{R.id.iv_item_american_share});
    }
}
