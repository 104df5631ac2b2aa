/*
 * Builds a reusable header bar by inflating the custom_common_header layout into this
 * RelativeLayout from every constructor and exposing its three titles and two icons as public
 * fields, so callers set text, icons and click handlers directly on them.
 */
package pass.uniform.custom.widget;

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

import pass.uniform.custom.R;

public class CustomHeaderView extends RelativeLayout {
    private Context context;
    public TextView leftTitle;
    public TextView centerTitle;
    public TextView rightTitle;
    public ImageView leftIcon;
    public ImageView rightIcon;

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
        // Passing this as root with attachToRoot true adds the inflated views as children of this
        // layout, so the lookups below search this view's own tree.
        View rootView = LayoutInflater.from(this.context).inflate(R.layout.custom_common_header, this, true);
        leftTitle = rootView.findViewById(R.id.tv_left_title);
        centerTitle = rootView.findViewById(R.id.tv_center_title);
        // Only the center title is forced bold here; the other titles keep whatever style the
        // layout gives them.
        centerTitle.setTypeface(null, Typeface.BOLD);
        rightTitle = rootView.findViewById(R.id.tv_right_title);
        leftIcon = rootView.findViewById(R.id.iv_left);
        rightIcon = rootView.findViewById(R.id.iv_right);
    }

}
