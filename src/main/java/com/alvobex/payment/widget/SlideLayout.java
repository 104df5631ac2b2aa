/*
 * Lets the user swipe an Activity's content to the right to close it. bind() moves the decor
 * view's first child into this FrameLayout and puts the layout in its place. onInterceptTouchEvent
 * claims a gesture that moves right past the touch slop and more sideways than vertically, and
 * onTouchEvent then scrolls the content with the finger. On release, a Scroller springs the
 * content back or slides it out, and computeScroll drives that animation and finishes the Activity
 * when a slide-out ends.
 */
package com.alvobex.payment.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.alvobex.payment.R;

public class SlideLayout extends FrameLayout {

    /**
     * Share of the width the content must be dragged before release closes the Activity; with a
     * 1080 px width that is 270 px.
     */
    private float mSlideRate = 0.25f;//滑动的触发范围，默认为整个布局的四分之一
    /**
     * 用Scroller类来处理松手后的平滑滚动
     */
    private Scroller mScroller;
    /**
     * 滑动最小距离mTouchSlop，通常指在被认为是滑动操作开始之前用户手指可以移动多少距离
     * 通过 ViewConfiguration.get(context).getScaledTouchSlop()来获取这个值
     */
    private int mTouchSlop;
    //滑动时手指的坐标
    private float mMoveX, mMoveY;
    //上一次事件时手指的坐标
    private float mLastX;
    //按下时手指的坐标
    private float mStartTouchX, mStartTouchY;
    //总共的距离
    private float mAllX;
    //根据滑动的距离判断是否应该finish掉这个Activity
    private boolean shouldFinish;
    //当前activity
    private Activity mActivity;
    //当前decorview
    private ViewGroup mDecorView;
    //屏幕布局
    private View mSlideView;

    /**
     * Set on finger-up so computeScroll only runs the release animation; cleared once a
     * spring-back ends.
     */
    private boolean isUp;

    public SlideLayout(Context context) {
        super(context);
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        } else {
            // Finishing and window access need an Activity, so any other context fails at
            // construction.
            throw new RuntimeException("context must be a activity");
        }
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mActivity.getWindow().getDecorView().setBackgroundColor(Color.parseColor("#59000000"));
    }


    public void bind() {
        mDecorView = (ViewGroup) mActivity.getWindow().getDecorView();
        mSlideView = mDecorView.getChildAt(0);
        // The content must leave the decor view before addView, because a view can have only one
        // parent.
        mDecorView.removeView(mSlideView);
        addView(mSlideView);
        setBackgroundColor(0);//透明
        mDecorView.addView(this);
    }

    /**
     * 作为一个父类，决定是否拦截事件，不拦截时事件分发给子View
     *
     * @param event
     * @return
     */

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://手指按下的时候，记录手指按下时的坐标x、y
                mStartTouchX = event.getX();
                mStartTouchY = event.getY();
                // Downs are not intercepted, so children still get taps; only the start point is
                // kept.
                return false;
            case MotionEvent.ACTION_MOVE://手指滑动的时候，记录手指滑动时的坐标
                // mLastX is seeded here because onTouchEvent's first move after interception
                // measures its step from mLastX.
                mLastX = mMoveX = event.getX();
                mMoveY = event.getY();
                //计算x方向的偏移
                float deltaX = mMoveX - mStartTouchX;
                //计算y方向的偏移
                float deltaY = mMoveY - mStartTouchY;
                /**
                 * 判断两轴方向的偏移，只有当x方向的偏移大于y方向的时候，才拦截事件自己处理
                 * 同时x方向的偏移要大于mTouchSlop
                 */
                //向右移动
                if (Math.abs(deltaX) > Math.abs(deltaY) && deltaX > 0) {
                    // Example: with a slop of 24 px, a finger moved 30 px right and 10 px down is
                    // claimed; leftward or mostly vertical moves never are.
                    if (deltaX > mTouchSlop)
                        return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
                return false;
            default:
                return super.onInterceptTouchEvent(event);
        }
    }

    /**
     * 这个方法是真正实现滑动效果的地方
     *
     * @param event
     * @return
     */
    @Override
    public  boolean onTouchEvent(MotionEvent event) {
        // A new touch stops a running release animation, so the finger takes over from the current
        // position.
        if (!mScroller.isFinished()) {//如果没有完成
            mScroller.abortAnimation();//取消动画
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://记录当手指按下时的坐标x
                mStartTouchX = event.getX();
                mStartTouchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE://当手指滑动时
                mMoveX = event.getX();
                mMoveY = event.getY();
                //计算本次滑动的x方向的偏移
                int deltaX = (int) (mMoveX - mLastX);
                //原始位置水平方向 + deltaX 就是该View真正的偏移位置
                /*
                不能越过初始位置
                 */
                if (getScrollX() + (-deltaX) > 0) {
                    // Content moves right as scrollX goes negative, and scrollX is clamped between
                    // 0 (start) and -mAllX (fully off screen). Example: width 1080, scrollX -1000
                    // and a 100 px step give -1100, so it stops at -1080.
                    scrollTo(0, 0);
                }

                /*
                超出整体宽度则停在最大偏移处
                 */
                else if (getScrollX() + (-deltaX) < -mAllX) {
                    scrollTo((int) -mAllX, 0);
                }
                /*
                否则就是正常的滚动界面，产生跟随手指滑动的效果
                 */
                else {
                    scrollBy(-deltaX, 0);
                }
                break;

            case MotionEvent.ACTION_UP://当手指抬起时
                isUp = true;
                // Example with width 1080: a release at scrollX -200, under 270, springs back to 0
                // in 300 ms. A release at -400 scrolls by -530 to end at -930, 150 px short of the
                // full width, and then finishes.
                if (Math.abs(getScrollX()) < mAllX * mSlideRate) {
                    //判断此时整个界面的偏移量
                    //如果没有超过触发范围，就弹回原来的位置
                    mScroller.startScroll(getScrollX(), 0, -getScrollX(), 0, 300);
                    invalidate();
                } else {
                    //否则界面滑出并结束
                    shouldFinish = true;
                    mScroller.startScroll(getScrollX(), 0, -(int) (getScrollX() + mAllX - 150), 0, 300);
                    invalidate();
                }
                break;
        }

        //将本次event包含的信息取出来，赋值给此次的X
        mLastX = event.getX();
        return true;
    }

    /**
     * 这个方法是在View重绘的方法draw()中调用的
     */
    @Override
    public void computeScroll() {
        if (!isUp) return;
        //  判断Scroller是否执行完毕：
        if (mScroller.computeScrollOffset()) {
            //  将当前滚动位置赋值给布局
            scrollTo(mScroller.getCurrX(), 0);
            // 进入下一次滚动，整个操作是一个循环，前提是
            // Scroller没有执行完毕
            //进行二次刷新
            invalidate();
        } else if (shouldFinish) {
            //Scroller滚动完毕之后判断如果之前判断需要finish掉界面就finish吧
            mActivity.finish();
            // Sets an exit animation for the closing Activity and none for the one revealed
            // beneath.
            mActivity.overridePendingTransition(0, R.anim.slide_out);
        } else {
            isUp = false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The width is re-read on each layout; it bounds the drag and scales the release
        // threshold.
        mAllX = getWidth();
    }
}
