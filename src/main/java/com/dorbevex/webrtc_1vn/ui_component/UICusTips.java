/*
 * Shows a tip banner with an icon and message, which hides itself three seconds after the latest
 * message or at once when the right-hand close view is tapped.
 */
package com.dorbevex.webrtc_1vn.ui_component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbevex.webrtc_1vn.R;
import com.dorbevex.webrtc_1vn.bean.CusTipsBean;

public class UICusTips extends RelativeLayout implements View.OnClickListener{
    private Context context;
    private ImageView icon_msg_left;
    private TextView tv_tips;
    private TextView icon_msg_right;
    private Runnable hideTask;

    public UICusTips(Context context) {
        this(context, null);
    }

    public UICusTips(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UICusTips(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        View.inflate(context, R.layout.ui_cus_tips_layout, this);
        icon_msg_left = findViewById(R.id.icon_msg_left);
        tv_tips = findViewById(R.id.tv_tips);
        icon_msg_right = findViewById(R.id.icon_msg_right);
        icon_msg_right.setOnClickListener(this);
    }

    /**
     * Messages that are null or have empty text are ignored, so the banner and any pending hide
     * stay as they were.
     */
    public void addShowMsg(CusTipsBean msg) {
        if (msg == null){
            return;
        }
        if (TextUtils.isEmpty(msg.msg)){
            return;
        }
        tv_tips.setText(msg.msg);
        // The left icon comes from the drawable id carried in the message bean.
        icon_msg_left.setImageResource(msg.msgFrontDrawableId);
        if (getVisibility()!= VISIBLE){
            setVisibility(VISIBLE);
        }
        //一段时间后隐藏
        removeCallbacks(hideTask);
        // The previous pending hide is removed first, so each new message gets the full 3000 ms.
        // For example, messages at 0 ms and 2000 ms keep the banner shown until 5000 ms.
        hideTask = new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
            }
        };
        postDelayed(hideTask,3000);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.icon_msg_right){
            // Closing hides at once; a hide task that is still pending later sets GONE again,
            // which changes nothing.
            setVisibility(GONE);
        }
    }
}
