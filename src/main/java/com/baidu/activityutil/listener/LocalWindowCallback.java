/*
 * Wraps an activity's window callback so that every window event passes through this object first.
 * The constructor takes the callback the window already has, installs itself in its place, and
 * every override forwards to that saved callback. Along the way, back-key releases and finished
 * touches become notifications for an optional ChangeListener. Touch handling keeps the position
 * and time of the last down event in fields. On the matching up event it classifies the gesture as
 * a vertical or horizontal swipe, a long press or a tap, and packs it into a LocalMotionEvent.
 */
package com.baidu.activityutil.listener;

import android.app.Activity;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import com.baidu.activityutil.entity.LocalMotionEvent;

import java.lang.reflect.Field;

public class LocalWindowCallback implements Window.Callback {

    Activity context;
    /**
     * The callback the window had before this one was installed, and where every event ends up.
     * When it is null, each override falls back to returning false or null, or does nothing.
     */
    Window.Callback wrappedCallback;
    private float lastX = 0f, lastY = 0f; // 上次触摸屏幕的位置
    /**
     * Each axis is compared against this value on its own, never as a diagonal distance.
     */
    private int touchSlop = ViewConfiguration.getTouchSlop(); // 触摸屏幕的最小拖动距离
    /**
     * A press that lasts more than twice this many milliseconds counts as long.
     */
    private int tapTimeout = ViewConfiguration.getTapTimeout(); // 触发点击时间
    /**
     * startTime and touchStartMillis are set from the same clock reading on each down event.
     * startTime decides long versus short press, and touchStartMillis fills timelong.
     */
    private long startTime; //上次触发的时间
    private long touchStartMillis;
    ChangeListener listener;
    /**
     * Copy of the most recent down event, handed to the listener with a tap so it can see where
     * the touch began. It is replaced on every down event.
     */
    private MotionEvent downEv;

    public LocalWindowCallback(Activity context) {
        this.context = context;
        // The old callback is read before setCallback below. In the reverse order the saved
        // callback would be this object, and every forwarding call would recurse into itself.
        this.wrappedCallback = this.context.getWindow().getCallback();
        this.context.getWindow().setCallback(this);
    }

    /**
     * The listener may be set at any time or left null. Each notification checks for null, so
     * events still reach the wrapped callback without a listener.
     */
    public void setChangeListener(ChangeListener listener) {
        this.listener = listener;
    }



    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // This matches only the up event of the back key, so one press calls
        // pressBackBtn once.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP){
            if(listener != null)
            listener.pressBackBtn();
        }
        // The listener runs before the key reaches the wrapped callback, and the value returned is
        // whatever that callback reports.
        return this.wrappedCallback == null ? false : this.wrappedCallback.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        return this.wrappedCallback == null ? false : this.wrappedCallback.dispatchKeyShortcutEvent(event);
    }

    MotionEvent lastEvent;
    /**
     * MotionEvent.obtain(ev) returns a separate event holding a copy of ev's state, so later
     * changes to ev do not reach the copy.
     */
    private MotionEvent clone(MotionEvent ev) {
        MotionEvent evc = MotionEvent.obtain(ev);
        return evc;
    }
    /**
     * Follows the private field named next from node to node by reflection until a node's next is
     * null, then returns that last node's child field as a View. Each step looks the fields up on
     * the current node's own class. getDeclaredField throws NoSuchFieldException rather than
     * returning null, so a class without the field makes the exception reach the caller.
     */
    private View findTouchView(Object obj) throws NoSuchFieldException, IllegalAccessException {
        Field field =  obj.getClass().getDeclaredField("next");
        if(field != null) {
            field.setAccessible(true);
            Object newObj = field.get(obj);
            if(newObj == null) {
                Field childfield =  obj.getClass().getDeclaredField("child");
                childfield.setAccessible(true);
                Object child = childfield.get(obj);
                return (View)child;
            } else {
                return findTouchView(newObj);
            }
        }
        return null;
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The copy is taken before the switch so that downEv already holds this press when the
        // later up event is reported as a tap.
        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            downEv = clone(ev);
        }
        // Only the exact ACTION_DOWN and ACTION_UP values match. Moves, cancels and actions
        // carrying a pointer index fall through with no state change and no notification.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                startTime = System.currentTimeMillis();
                touchStartMillis = System.currentTimeMillis();

                break;
            case MotionEvent.ACTION_UP:
                // Each axis is tested alone, so moving past the slop on either axis makes a swipe.
                // Example with a slop of 8: down at (100,200) and up at (130,500) give dx 30 and
                // dy 300, both past the slop.
                if (Math.abs(ev.getX() - lastX) > touchSlop || Math.abs(ev.getY() - lastY) > touchSlop) {
                    // 判断上下左右拖动
                    // 上下
                    if(Math.abs(ev.getX() - lastX) < Math.abs(ev.getY() - lastY)){
                        // The larger displacement picks the axis. In the example, dy 300 beats dx
                        // 30 and dy is positive, which gives type 3 with from 200 and to 500.
                        // Equal magnitudes go to the horizontal branch, so dy is never zero here.
                        if(ev.getY() - lastY > 0) {
                            //下拉
                            if(listener != null) {
                                // For swipes, from and to are the start and end coordinates on the
                                // chosen axis. time is the current wall clock, and timelong is the
                                // milliseconds since the down event.
                                LocalMotionEvent motionEvent = new LocalMotionEvent();
                                motionEvent.from = lastY;
                                motionEvent.to = ev.getY();
                                motionEvent.type = 3;
                                motionEvent.time = System.currentTimeMillis();
                                motionEvent.timelong = System.currentTimeMillis() - touchStartMillis;
                                listener.movetionEvent(motionEvent);
                            }
                        } else {
                            //上拉
                            if(listener != null) {
                                LocalMotionEvent motionEvent = new LocalMotionEvent();
                                motionEvent.from = lastY;
                                motionEvent.to = ev.getY();
                                // Negative dy, meaning the finger moved up the screen, is reported
                                // as type 4.
                                motionEvent.type = 4;
                                motionEvent.time = System.currentTimeMillis();
                                motionEvent.timelong = System.currentTimeMillis() - touchStartMillis;
                                listener.movetionEvent(motionEvent);
                            }
                        }
                    }else{
                        // Positive dx is type 1 and negative dx is type 2. dx cannot be zero here,
                        // because the larger displacement exceeded the slop.
                        if (ev.getX() - lastX> 0) {
                            //右划
                            if(listener != null) {
                                LocalMotionEvent motionEvent = new LocalMotionEvent();
                                motionEvent.from = lastX;
                                motionEvent.to = ev.getX();
                                motionEvent.type = 1;
                                motionEvent.time = System.currentTimeMillis();
                                motionEvent.timelong = System.currentTimeMillis() - touchStartMillis;
                                listener.movetionEvent(motionEvent);
                            }
                        } else {
                            //左划
                            if(listener != null) {
                                LocalMotionEvent motionEvent = new LocalMotionEvent();
                                motionEvent.from = lastX;
                                motionEvent.to = ev.getX();
                                motionEvent.type = 2;
                                motionEvent.time = System.currentTimeMillis();
                                motionEvent.timelong = System.currentTimeMillis() - touchStartMillis;
                                listener.movetionEvent(motionEvent);
                            }
                        }
                    }

                } else {
                    // 判断短按长按
                    if (Math.abs((System.currentTimeMillis()) - (startTime)) > tapTimeout * 2) {
                        // With no swipe, the press is long if it lasted more than twice
                        // tapTimeout. For example, with a tapTimeout of 100 that means more than
                        // 200 ms. Long presses are type 5 and carry no coordinates.
                        if(listener != null) {
                            LocalMotionEvent motionEvent = new LocalMotionEvent();
                            motionEvent.type = 5;
                            motionEvent.time = System.currentTimeMillis();
                            motionEvent.timelong = System.currentTimeMillis() - touchStartMillis;
                            listener.movetionEvent(motionEvent);
                        }
                    } else {
                        if(listener != null) {
                            LocalMotionEvent motionEvent = new LocalMotionEvent();
                            // Taps are type 6. Unlike swipes, they put the release x in from and
                            // the release y in to, and they also carry the saved down event.
                            motionEvent.type = 6;
                            motionEvent.from = ev.getX();
                            motionEvent.to = ev.getY();
                            motionEvent.time = System.currentTimeMillis();
                            motionEvent.timelong = System.currentTimeMillis() - touchStartMillis;
                            motionEvent.downEvent = downEv;
                            listener.movetionEvent(motionEvent);
                        }
                    }
                }
                break;
        }

        // Every touch action is forwarded whether or not a listener is set, so the wrapped
        // callback still receives the full stream.
        return this.wrappedCallback == null ? false : this.wrappedCallback.dispatchTouchEvent(ev);
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        return this.wrappedCallback == null ? false : this.wrappedCallback.dispatchTrackballEvent(event);
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        return this.wrappedCallback == null ? false : this.wrappedCallback.dispatchGenericMotionEvent(event);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        return this.wrappedCallback == null ? false : this.wrappedCallback.dispatchPopulateAccessibilityEvent(event);
    }

    @Override
    public View onCreatePanelView(int featureId) {
        // When there is no wrapped callback, methods that return objects fall back to null and
        // boolean ones fall back to false.
        return this.wrappedCallback != null ? this.wrappedCallback.onCreatePanelView(featureId) : null;
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        return this.wrappedCallback != null ? this.wrappedCallback.onCreatePanelMenu(featureId, menu) : false;
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        return this.wrappedCallback != null ? this.wrappedCallback.onPreparePanel(featureId, view, menu) : false;
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return this.wrappedCallback != null ? this.wrappedCallback.onMenuOpened(featureId, menu) : false;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        return this.wrappedCallback != null ? this.wrappedCallback.onMenuItemSelected(featureId, item) : false;
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        if (this.wrappedCallback != null) this.wrappedCallback.onWindowAttributesChanged(attrs);
    }

    @Override
    public void onContentChanged() {
        // Writes a marker line to standard output on every content change before forwarding.
        System.out.println("WindowCallbacks");
        if (this.wrappedCallback != null) this.wrappedCallback.onContentChanged();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (this.wrappedCallback != null) this.wrappedCallback.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onAttachedToWindow() {
        if (this.wrappedCallback != null) this.wrappedCallback.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        if (this.wrappedCallback != null) this.wrappedCallback.onDetachedFromWindow();
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        if (this.wrappedCallback != null) this.wrappedCallback.onPanelClosed(featureId, menu);
    }

    @Override
    public boolean onSearchRequested() {
        return this.wrappedCallback != null ? this.wrappedCallback.onSearchRequested() : false;
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        return this.wrappedCallback != null ? this.wrappedCallback.onWindowStartingActionMode(callback) : null;
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        if (this.wrappedCallback != null) this.wrappedCallback.onActionModeStarted(mode);
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        if (this.wrappedCallback == null) return;
        this.wrappedCallback.onActionModeFinished(mode);
    }
}
