/*
 * Shows a draggable floating image that snaps to the nearer side edge when released. initView
 * inflates the layout and routes the image's touch and click events to this class. onTouch records
 * the touch-down point, moves the whole frame with the finger inside screen limits, and on release
 * decides whether the gesture was a drag or a tap. A tap reaches onClick, which closes the hosting
 * activity unless another click listener replaced it.
 */
package zgxt.business.member.synchron.maintab.presentation.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import component.toolkit.utils.DensityUtils;
import component.toolkit.utils.ScreenUtils;

import uniform.custom.activity.BaseAppCompatActivity;

import zgxt.business.member.R;

public class CustomerServiceFloatViewImpl extends FrameLayout implements View.OnClickListener, View.OnTouchListener {

    private Context context;
    private LayoutInflater inflater;
    private View rootView;
    private AppCompatImageView floatImage;
    private float touchDownX;
    private float touchDownY;
    int screenHeight, screenWidth;
    float startX = 0;
    int pendingState = 0;

    public CustomerServiceFloatViewImpl(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public CustomerServiceFloatViewImpl(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomerServiceFloatViewImpl(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void initView(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.custerm_service_floatview, this);
        floatImage = rootView.findViewById(R.id.zhuge);
        floatImage.setOnTouchListener(this);
        floatImage.setOnClickListener(this);
        screenWidth = ScreenUtils.getScreenWidth();
        // Usable height excludes 102 dp at the bottom, so the view cannot be dragged into that
        // strip.
        screenHeight = ScreenUtils.getScreenHeight() - DensityUtils.dip2px(102f);

    }


    public void setImageRes(int res) {
        if (null != floatImage) {
            floatImage.setImageResource(res);
        }
    }

    /**
     * Replaces this class as the image's click listener, so a tap no longer finishes the activity;
     * dragging is unaffected.
     */
    public void setOnclickListener(OnClickListener listener) {

        if (null != floatImage) {
            floatImage.setOnClickListener(listener);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.zhuge) {
            // The context must be a BaseAppCompatActivity, otherwise the cast throws
            // ClassCastException.
            if (getContext() != null) {
                ((BaseAppCompatActivity) getContext()).finish();
            }
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false on down lets the image's own click handling start; moves return true so
        // they are consumed as a drag.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                //获取相对View的坐标，即以此View左上角为原点 
                touchDownX = event.getX();
                touchDownY = event.getY();
                startX = getX();
                return false;
            }
            case MotionEvent.ACTION_MOVE: {
                //获取相对View的坐标，即以此View左上角为原点 
                float x = event.getX() - touchDownX;
                float y = event.getY() - touchDownY;
                //获取悬浮球的坐标，此x,y时以父View左上角为原点 
                float viewX = getX();
                float viewY = getY();
                int viewHeight = getHeight();
                int viewWidth = getWidth();
                if (viewX + x + viewHeight > screenWidth) {  //如果超出右边框，则重叠到边框处
                    setX(screenWidth - viewHeight);
                } else if (viewX + x <= 0) { //此出防止超出左边界
                    setX(0);
                } else {
                    setX(viewX + x);
                }
                if (viewY + y + viewWidth > screenHeight) { //底部
                    setY(screenHeight - viewWidth);
                } else if (viewY + y <= ScreenUtils.getStatusHeight()) {
                    setY(ScreenUtils.getStatusHeight());
                } else {
                    setY(viewY + y);
                }
                return true;
            }
            case MotionEvent.ACTION_UP: {

                float viewX = getX();
                // Snaps to whichever half the left edge is in, keeping a 15 dp gap; on a 1080 px
                // wide screen an x of 600 snaps right and 400 snaps left.
                int halfScreen = screenWidth / 2;
                if (getX() > halfScreen) {
                    setX(screenWidth - getWidth() - DensityUtils.dip2px(15f));
                } else {
                    setX(DensityUtils.dip2px(15f));
                }
                // viewX is read before snapping, so this is true only if the drag moved the view;
                // returning true consumes the up event, so the image's click is not performed and
                // a drag never counts as a tap.
                return startX != viewX;
            }
        }
        return false;
    }

}
