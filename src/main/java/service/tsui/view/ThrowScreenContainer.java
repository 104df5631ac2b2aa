/*
 * Hosts the casting control view for a video: the container inflates its own layout, and binding
 * replaces it with a RealThrowScreenView built from the video and from the connected-device data
 * fetched from ZgxtServiceTransfer. In portrait, the control view becomes a child of this
 * container, which measures itself to a 16:9 height. In landscape, the control view is attached to
 * the activity's content frame at that frame's size, and an existing one is reused. Callers bind
 * first, then push device changes through updateThrowScreenView, and finally call onRelease to
 * detach the view and unregister from ThrowScreenViewManager.
 */
package service.tsui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import component.toolkit.bean.ThrowScreenSearchDetailBean;
import component.toolkit.bean.VideoEntity;

import service.interfaces.zgxt.ZgxtServiceTransfer;

/**
 * <br> ClassName:   ThrowScreenContainer
 * <br> Description: 投屏容器view
 */
public class ThrowScreenContainer extends FrameLayout {

    public ThrowScreenContainer(@NonNull Context context) {
        this(context, null);
    }

    public ThrowScreenContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThrowScreenContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with attachToRoot false and then added explicitly at index 0, so the layout
        // root becomes the first child.
        View contentView = inflater.inflate(R.layout.layout_throw_screen_container, this, false);
        addView(contentView, 0);
    }

    public void removeThrowScreenView() {
        // findViewById only searches this container's subtree, so a landscape view attached to the
        // activity's content frame is not found or removed here.
        RealThrowScreenView throwScreenView = findViewById(R.id.fl_real_throw_screen_view);
        if (throwScreenView != null) {
            removeView(throwScreenView);
        }
    }

    /**
     * 展示投屏view
     */
    public void bindThrowScreenView(Activity activity, VideoEntity videoEntity) {
        // Removes every child, including the layout inflated in the constructor, so afterwards
        // only the new control view is present. Iterating from the last index down keeps the
        // remaining indexes valid while children are removed.
        if (getChildCount() > 0) {
            for (int i = getChildCount() - 1; i >= 0; i--) {
                removeView(getChildAt(i));
            }
        }
        // Device data is read once, at bind time, to prime the new view; later changes arrive
        // through updateThrowScreenView.
        ThrowScreenSearchDetailBean connectDeviceData = ZgxtServiceTransfer.$().getThrowScreenService().getConnectDeviceData();
        createScreenView(activity, videoEntity, connectDeviceData);
    }

    public void updateThrowScreenView(ThrowScreenSearchDetailBean connectDeviceData) {
        RealThrowScreenView throwScreenView = findViewById(R.id.fl_real_throw_screen_view);
        if (throwScreenView != null) {
            throwScreenView.updateThrowScreenView(connectDeviceData);
        } else {
            // The portrait view is created without an id, so findViewById misses it. It is reached
            // instead as child 0, which holds because binding cleared all other children first.
            if (getChildCount() > 0 && getChildCount() > 0) {
                if (getChildAt(0) instanceof RealThrowScreenView) {
                    RealThrowScreenView realThrowScreenView = (RealThrowScreenView) getChildAt(0);
                    realThrowScreenView.updateThrowScreenView(connectDeviceData);
                }
            }
        }
    }

    private void createScreenView(Activity activity, VideoEntity videoEntity, ThrowScreenSearchDetailBean connectDeviceData) {
        try {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                FrameLayout content = activity.findViewById(android.R.id.content);
                RealThrowScreenView throwScreenView;
                // The id lookup makes repeated landscape binds reuse one view and bring it above
                // its siblings, instead of stacking another full-screen copy.
                if (content.findViewById(R.id.fl_real_throw_screen_view) == null) {
                    throwScreenView = new RealThrowScreenView(activity);
                    throwScreenView.initData(videoEntity);
                    throwScreenView.setId(R.id.fl_real_throw_screen_view);
                    throwScreenView.setParentView(this);
                    // The size is the content frame's current pixel size, taken once here. If the
                    // frame has not been laid out yet, both values are 0.
                    content.addView(throwScreenView, new ViewGroup.LayoutParams(content.getWidth(), content.getHeight()));
                } else {
                    throwScreenView = content.findViewById(R.id.fl_real_throw_screen_view);
                    content.bringChildToFront(throwScreenView);
                }
                throwScreenView.updateThrowScreenView(connectDeviceData);
            } else {
                // Portrait path: a fresh view is created on every bind and added to this
                // container, with no id set.
                RealThrowScreenView throwScreenView = new RealThrowScreenView(activity);
                throwScreenView.initData(videoEntity);
                throwScreenView.setParentView(this);
                throwScreenView.setType(0);
                addView(throwScreenView);
                throwScreenView.updateThrowScreenView(connectDeviceData);
            }
        } catch (Exception e) {
            // Any failure while building the view is printed and swallowed. Because children were
            // already removed, the container can be left empty rather than the call throwing.
            e.printStackTrace();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //如果竖屏状态下给ThrowScreenContainer设定一个16:9的高度。
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            // The given width is kept and the height is forced to width*9/16 with integer
            // truncation, e.g. a width of 1080 gives a height of 607.
            int specHeightMeasure = MeasureSpec.makeMeasureSpec(widthSize * 9 / 16, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, specHeightMeasure);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * 销毁资源
     */
    public void onRelease(Context context) {
        RealThrowScreenView realThrowScreenView = findViewById(R.id.fl_real_throw_screen_view);
        if (realThrowScreenView != null) {
            removeView(realThrowScreenView);
        }
        // The listener is unregistered by context, independently of whether a view was found to
        // remove.
        ThrowScreenViewManager.getInstance().removeThrowScreenListener(context);
    }
}
