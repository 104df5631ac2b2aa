/*
 * Shows a loading message over the video, with text chosen by room type. Types other than 1 get
 * HTML text with an underlined coloured route-switch phrase, and type 1 gets plain text. Taps on
 * the text reach the public callback only for room type 2.
 */
package com.dorbevex.webrtc_1vn.ui_component;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbevex.webrtc_1vn.R;

public class UIComponentVideoLoading extends RelativeLayout {

    private TextView tv;
    public int roomType;


    public UIComponentVideoLoading(Context context) {
        this(context, null);
    }

    public UIComponentVideoLoading(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UIComponentVideoLoading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * The listener reads roomType at click time, so a later setRoomType changes its behaviour
     * without re-registering.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ui_component_videoloading, this);
        tv = (TextView) findViewById(R.id.tv_text);
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only room type 2 with a callback set forwards the tap; any other type ignores
                // it.
                if (roomType == 2) {
                    if (null != callback) {
                        callback.click2ShowChangeRoute();
                    }
                }
            }
        });
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
        if (roomType != 1) {
            // Html.fromHtml parses the underline and font colour tags into spans, so the TextView
            // shows styled text instead of the raw markup.
            Spanned spanned = Html.fromHtml("视频加载中…频繁出现请尝试 <u> <font color=\"#593a25\"> 切换线路 </font> </u>");
            tv.setText(spanned);
        } else {
            tv.setText("视频加载中…");
        }
    }

    public void showLoading(boolean show) {
        setVisibility(show ? View.VISIBLE : View.GONE);
    }


    public interface Callback {
        //点击切换线路
        void click2ShowChangeRoute();
    }

    /**
     * Public and set directly by the host; left null, taps are ignored.
     */
    public Callback callback;
}
