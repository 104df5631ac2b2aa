/*
 * Lays out a grid of picture cells, where each item is either an image URL or the string "+" for
 * the add slot. convertPicture first fixes the cell width to a third of the space left after the
 * margins. It then shows either the outlined add tile or a filled tile with the loaded image and a
 * delete icon. Taps on the delete icon reach the list's child-click listener.
 */
package zgxt.business.member.extract.presentation.view.adapter;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import component.toolkit.utils.DensityUtils;
import component.toolkit.utils.ScreenUtils;

import java.util.List;

import service.imageload.ImageLoader2;

import uniform.custom.widget.CircleImageView;
import uniform.custom.widget.baserecycleview.BaseQuickAdapter;
import uniform.custom.widget.baserecycleview.BaseViewHolder;

import zgxt.business.member.R;

public class PictureAdapter extends BaseQuickAdapter {

    public PictureAdapter(@Nullable List data) {
        super(R.layout.item_picture, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Object item) {
        convertPicture(helper, (String) item);
    }

    protected void convertPicture(@NonNull BaseViewHolder helper, String item) {
        // Screen width minus 16 dp and 32 dp on each side, split three ways with integer division.
        // At 1080 px and density 3, this gives (1080 - 96 - 192) / 3 = 264 px.
        int screenWidth = (ScreenUtils.getScreenWidth() - DensityUtils.dp2px(16) * 2 - DensityUtils.dp2px(32) * 2) / 3;
        FrameLayout layoutPictrue = (FrameLayout) helper.getView(R.id.layout_item_picture);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutPictrue.getLayoutParams();
        params.width = screenWidth;
        layoutPictrue.setLayoutParams(params);
        // "+" marks the slot for adding a new picture
        if ("+".equals(item)) {
            helper.setBackgroundRes(R.id.layout_item_picture, R.drawable.shape_stroke_959da6_r9);
            helper.setGone(R.id.tv_item_picture_add, true);
            helper.setGone(R.id.iv_item_delete_picture, false);
            helper.setGone(R.id.iv_item_picture, false);
        } else {
            helper.setBackgroundRes(R.id.layout_item_picture, R.drawable.shape_solid_fff8f4_r9);
            helper.setGone(R.id.tv_item_picture_add, false);
            helper.setGone(R.id.iv_item_delete_picture, true);
            CircleImageView iv_item_picture = (CircleImageView) helper.getView(R.id.iv_item_picture);
            // Any other string is treated as an image location and loaded into the round image
            // view.
            ImageLoader2.getInstance().loadImageWithPlaceholder(mContext, item, 0, iv_item_picture);
            helper.setGone(R.id.iv_item_picture, true);
        }
        // The delete click is registered for every cell, including the add slot, where the icon is
        // hidden.
        helper.addOnClickListener(new int[]{R.id.iv_item_delete_picture});
    }
}
