/*
 * A header view that inflates its layout into itself and wires clicks for a rotating notice bar,
 * its container, a close button and a bottom divider. Tapping the close button slides the notice
 * container out; when the animation ends the container is hidden and the attached AppBarLayout is
 * set to a fixed 260dp height. setAppBar applies that height at once if the notice is already
 * gone, and otherwise leaves it for the close animation. Tapping the rotating text or its
 * container routes to the link of the notice item currently shown, if it has one. The text setters
 * store their strings in fields.
 */
package zgxt.business.usercenter.mylisten.presentation.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.appbar.AppBarLayout;

import service.interfaces.ServiceTransfer;

import uniform.custom.utils.ScreenUtils;
import uniform.custom.widget.LooperTextView;

import zgxt.business.usercenter.R;

public class MyListenHeader extends FrameLayout implements View.OnClickListener {
    /**
     * Refers to this FrameLayout itself, because inflating with attachToRoot set to true returns
     * the root passed in.
     */
    private View rootView;

    private String title;
    private String desc;
    private String welcome = "";

    private ImageView avatarView;
    private TextView usernameView;
    private TextView descView;

    private TextView downloadNumView;
    private TextView likeNumView;
    private TextView historyNumView;

    private View informConfigView;
    private LooperTextView informLooper;
    private ImageView informCloseView;

    private AppBarLayout appBarLayout;

    private Context context;

    public MyListenHeader(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public MyListenHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MyListenHeader(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Every constructor calls this, and it must run before setAppBar or any click, since both read
     * informConfigView and informLooper, which are assigned here.
     */
    private void initViews(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_mylisten_header, this, true);
        avatarView = rootView.findViewById(R.id.account_av);
        usernameView = rootView.findViewById(R.id.tv_username);
        descView = rootView.findViewById(R.id.tv_user_desc);

        downloadNumView = rootView.findViewById(R.id.tv_user_header_downloadNum);
        likeNumView = rootView.findViewById(R.id.tv_user_header_likeNum);
        historyNumView = rootView.findViewById(R.id.tv_user_header_historyNum);
        informLooper = rootView.findViewById(R.id.tv_inform);
        informLooper.setTextSize(12);
        informLooper.setTextColor(this.context.getResources().getColor(R.color.color_555555));
        informCloseView = rootView.findViewById(R.id.iv_inform_close);
        informConfigView = rootView.findViewById(R.id.rl_inform_config);

        // The divider gets this listener, but onClick has no branch that matches it, so a tap on
        // it is consumed with no further effect.
        rootView.findViewById(R.id.view_user_header_divider_bottom).setOnClickListener(this);
        informCloseView.setOnClickListener(this);
        informLooper.setOnClickListener(this);
        informConfigView.setOnClickListener(this);
    }

    /**
     * Keeps the bar for later resizing. If the notice is already GONE when the bar is attached, it
     * is shrunk now; otherwise shrinking waits for the close animation to end.
     */
    public void setAppBar(AppBarLayout appBarLayout) {
        this.appBarLayout = appBarLayout;
        if (informConfigView.getVisibility() == GONE) {
            adjustAppBarHeight();
        }
    }

    /**
     * Does nothing until setAppBar has supplied a bar. It overwrites the bar's height with 260dp
     * converted to pixels, for example 780px at a density of 3, then sets the params again so the
     * new height is applied on the next layout pass.
     */
    private void adjustAppBarHeight() {
        if (appBarLayout != null) {
            ViewGroup.LayoutParams params = appBarLayout.getLayoutParams();
            int fitToNoInform = ScreenUtils.dp2px(260.0F);
            params.height = fitToNoInform;
            appBarLayout.setLayoutParams(params);
            appBarLayout.forceLayout();
        }
    }

    @Override
    public void onClick(View view) {
        // The branch is chosen by reference comparison against the views captured in initViews.
        if (view == informCloseView) {
            if (this.context != null) {
                Animation animation = AnimationUtils.loadAnimation(this.context, R.anim.inform_anim_out_top);
                informConfigView.startAnimation(animation);
                // Hiding the container and shrinking the bar wait for onAnimationEnd, so the
                // slide-out stays visible until it finishes.
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        informConfigView.setVisibility(View.GONE);
                        adjustAppBarHeight();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        } else if (informLooper == view || informConfigView == view) {
            if (this.context != null) {
                // getCurLink gives the link of the notice currently displayed, and a null or empty
                // link leaves the tap without effect.
                String link = informLooper.getCurLink();
                if (!TextUtils.isEmpty(link)) {
                    ServiceTransfer.$().getRouter().route(context, link);
                }
            }
        }
    }

    public void setWelcome(String welcome) {
        this.welcome = welcome;
    }

    public void setmTitie(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
