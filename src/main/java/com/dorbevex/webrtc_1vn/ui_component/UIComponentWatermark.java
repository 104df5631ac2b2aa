/*
 * Shows a single text or image watermark described by a RoomConfigure.Watermark and pins it to one
 * corner of this layout. setType picks the child view from the type string and hides the other
 * one. It hides the whole view when the config is null or the type is neither TEXT nor IMAGE.
 * setPostion then adds RelativeLayout alignment rules for the named corner to the shown child.
 */
package com.dorbevex.webrtc_1vn.ui_component;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbevex.webrtc_1vn.R;
import com.dorbevex.webrtc_1vn.constant.RoomConfigure;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

/**
 * 水印view
 */
public class UIComponentWatermark extends RelativeLayout {
    /**
     * Matched with equals against marks.type, so case and spelling must match exactly.
     */
    private static final String TYPE_TEXT = "TEXT";
    private static final String TYPE_IMAGE = "IMAGE";

    /**
     * Corner names matched in setPostion; any other string leaves the alignment rules unchanged.
     */
    private static final String TYPE_POSITION_TOPLEFT = "TOP_LEFT";//左上
    private static final String TYPE_POSITION_TOPRIGHT = "TOP_RIGHT";//右上
    private static final String TYPE_POSITION_DOWN_LEFT = "DOWN_LEFT";//左下
    private static final String TYPE_POSITION_DOWN_RIGHT = "DOWN_RIGHT";//右下

    private TextView textView;
    private ImageView imgView;

    public UIComponentWatermark(Context context) {
        this(context, null);
    }

    public UIComponentWatermark(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UIComponentWatermark(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ui_component_watermark, this);
        imgView = findViewById(R.id.iv_mater_mark);
        textView = findViewById(R.id.tv_text);
    }

    public void setType(RoomConfigure.Watermark marks) {
        if(marks == null){
            setVisibility(GONE);
            return;
        }

        String type = marks.type;
        String text = marks.text;
        String imgPath = marks.image;
        String postion = marks.position;
        if (TYPE_TEXT.equals(type)) {
            setVisibility(VISIBLE);
            imgView.setVisibility(GONE);
            // An empty text hides only the text child, so this container stays visible but shows
            // nothing.
            if (TextUtils.isEmpty(text)) {
                textView.setVisibility(GONE);
            } else {
                textView.setVisibility(VISIBLE);
                textView.setText(text);
                setPostion(postion, textView);
            }
        } else if (TYPE_IMAGE.equals(type)) {
            setVisibility(VISIBLE);
            textView.setVisibility(GONE);
            if (TextUtils.isEmpty(imgPath)) {
                imgView.setVisibility(GONE);
            } else {
                imgView.setVisibility(VISIBLE);
                // The image path is appended to a fixed base address and loaded as RGB_565 with
                // MemoryPolicy.NO_STORE, so the decoded bitmap is not kept in the memory cache.
                Picasso.a(getContext()).a("https://static2.cdn.example/slides_pic/" + imgPath)
                        .a(MemoryPolicy.NO_STORE, new MemoryPolicy[0]).a(Bitmap.Config.RGB_565)
                        .a(imgView);
                setPostion(postion, imgView);
            }
        } else {
            // Unknown or null types hide the whole watermark.
            setVisibility(GONE);
        }
    }

    private void setPostion(String postition, View view) {
        // A null or empty position leaves the child's layout params as they are.
        if (!TextUtils.isEmpty(postition)) {
            // The cast requires the child's params to be RelativeLayout.LayoutParams.
            RelativeLayout.LayoutParams lp = (LayoutParams) view.getLayoutParams();
            // Rules are only added, never cleared, so rules from an earlier call stay on the same
            // params alongside the new corner's rules.
            switch (postition) {
                case TYPE_POSITION_DOWN_LEFT:
                    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    break;
                case TYPE_POSITION_DOWN_RIGHT:
                    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    break;
                case TYPE_POSITION_TOPLEFT:
                    lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    break;
                case TYPE_POSITION_TOPRIGHT:
                    lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    break;
            }
            // Setting the params again makes the new rules take effect in the next layout.
            view.setLayoutParams(lp);
        }
    }
}
