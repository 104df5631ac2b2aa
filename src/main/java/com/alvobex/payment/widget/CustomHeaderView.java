/*
 * A RelativeLayout header bar that inflates custom_common_header into itself. It exposes its left,
 * center and right titles and its left and right icons as public fields for callers to configure.
 * All three constructors run initView, so the fields are filled once construction returns.
 */
package com.alvobex.payment.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvobex.payment.R;

public class CustomHeaderView extends RelativeLayout {

    public TextView tvLeft;
    public TextView tvCenter;
    public TextView tvRight;

    public ImageView ivLeft;
    public ImageView ivRight;

    private Context mContext;

    public CustomHeaderView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public CustomHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        // attachToRoot true adds the layout's children to this view and returns this view, so the
        // lookups below search inside the header.
        View view = mInflater.inflate(R.layout.custom_common_header,
               this, true);
        tvLeft = view.findViewById(R.id.tv_left_title);
        tvCenter = view.findViewById(R.id.tv_center_title);
        // A null family with BOLD gives the default typeface in bold.
        tvCenter.setTypeface(null, Typeface.BOLD);
        tvRight = view.findViewById(R.id.tv_right_title);
        ivLeft = view.findViewById(R.id.iv_left);
        ivRight = view.findViewById(R.id.iv_right);
    }

}
