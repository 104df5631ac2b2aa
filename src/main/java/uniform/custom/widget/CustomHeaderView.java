/*
 * Builds a reusable header bar by inflating a common layout into this RelativeLayout and exposing
 * its titles, icons and buttons as public fields that callers configure directly. All three
 * constructors call initView, so the fields are filled once any constructor returns.
 */
package uniform.custom.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import uniform.custom.R;

public class CustomHeaderView extends RelativeLayout {
    private Context context;

    /**
     * Public handles into the inflated layout, assigned only in initView; a field is null if the
     * layout lacks the matching id.
     */
    public TextView leftTitle;
    public TextView centerTitle;
    public TextView rightTitle;
    public ImageView leftIcon;
    public ImageView ovalLeftIcon;
    public ImageView rightIcon;
    public ImageView shareButton;
    public TextView ruleButton;

    public LinearLayout workWallButton;
    public LinearLayout switchTermLayout;

    public RelativeLayout rootLayout;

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
        this.context = context;

        // Inflating with this as root and attach set to true adds the layout as a child and
        // returns this view, so v.findViewById searches the header's own hierarchy.
        View v = LayoutInflater.from(this.context).inflate(R.layout.custom_common_header, this, true);
        leftTitle = v.findViewById(R.id.tv_left_title);
        centerTitle = v.findViewById(R.id.tv_center_title);
        // The center title is always bold; a null family keeps the current typeface family.
        centerTitle.setTypeface(null, Typeface.BOLD);
        rightTitle = v.findViewById(R.id.tv_right_title);
        leftIcon = v.findViewById(R.id.iv_left);
        rightIcon = v.findViewById(R.id.iv_right);
        ovalLeftIcon = v.findViewById(R.id.iv_oval_left);

        shareButton = v.findViewById(R.id.iv_share);
        ruleButton = v.findViewById(R.id.tv_rule);
        workWallButton = v.findViewById(R.id.layout_work_wall);
        switchTermLayout = v.findViewById(R.id.layout_switch_term);
        rootLayout = v.findViewById(R.id.rlRoot);
    }

    /**
     * Thin wrappers over rightTitle that rely on initView having found tv_right_title.
     */
    public void setRightTitle(String title) {
        rightTitle.setText(title);
    }

    public void setRightTitleColor(int color) {
        rightTitle.setTextColor(color);
    }
}
