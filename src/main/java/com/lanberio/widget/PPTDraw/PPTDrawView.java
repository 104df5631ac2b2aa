/*
 * Draws the slide annotations over a slide and lets a student draw on it. Strokes and text that
 * arrive through the callback methods are stored in RemoteTeacher's per-color queues, and each
 * change calls postInvalidate. onDraw then paints the teacher strokes, the student path and the
 * watermark, in that order. When the student may draw, touch input builds a local smoothed path
 * and a list of points in a 640x480 space, which is sent through ClientCallback when the finger
 * lifts. An inner EventManager runs a HandlerThread that keeps posting watermark ticks; each tick
 * queues a timestamped task and triggers a redraw.
 */
package com.lanberio.widget.PPTDraw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lanberio.bean.DrawObj;
import com.lanberio.bean.DrawPointBean;
import com.lanberio.bean.DrawTextBean;
import com.lanberio.callback.ClientCallback;
import com.lanberio.callback.DuobeiNativeViewCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 *  @descuption 主讲的画线,和二次的画线绘制，和监听接口
 */
public class PPTDrawView extends View implements DuobeiNativeViewCallback.DrawViewCallback {

    private static final String TAG = "PPTDrawView";


    /**
     * Local stroke state of the student. It is created only when canClientDraw(true) is called, so
     * it stays null until drawing is first allowed.
     */
    private ClientStudent clienStudent;

    public PPTDrawView(Context context) {
        this(context, null);
    }

    public PPTDrawView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 主讲画线
     */
    public RemoteTeacher remoteTeacher;


    /**
     * Student strokes are painted and collected only while this is true. canClientDraw and
     * ACTION_DOWN set it to true, and drawclean sets it to false so that points arriving after a
     * clear are ignored.
     */
    private boolean collectStudentData;
    /**
     * The previous touch point. ACTION_MOVE uses it as the quad control point and then moves it
     * forward.
     */
    private float startx, starty, endx, endy;
    private DrawPointBean bean;
    private onClickDown onClickDown;
    DrawObj mDrawObj;
    private Random random = new Random();


    public PPTDrawView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        remoteTeacher = new RemoteTeacher();
        eventManager = new EventManager();
        watermark = new Watermark();

    }


    private ClientCallback clientCallback;

    public void setClientCallback(ClientCallback clientCallback) {
        this.clientCallback = clientCallback;
    }

    /**
     * 统一管理draw
     *
     * @param canvas
     */
    public void doReDraw(Canvas canvas) {
        if (null == canvas) {
            return;
        }
        // The order of these steps sets the layers: teacher strokes at the bottom, the student
        // path above them, and the watermark on top.
        if (null != remoteTeacher) {
            //老师画线
            remoteTeacher.draw(canvas, getMeasuredWidth(), getMeasuredHeight());
        }
        if (null != clienStudent && clienStudent.canDraw && collectStudentData) {
            //学生画线
            clienStudent.drawPath(canvas);
        }

        //水印绘制
        if (null != eventManager) {
            // The watermark is painted only while the queue holds at least one task. element()
            // looks at the head without removing it, and canWaterMark decides whether the head has
            // expired.
            if (!eventManager.blockingQueue.isEmpty() && canWaterMark(eventManager.blockingQueue.element())) {
                canvas.drawText(watermark.waterContent, watermark.CurrentWaterX,
                        watermark.CurrentWaterY, watermark.weatermarkPaint);

            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        doReDraw(canvas);
    }


    @Override
    public void drawclean() {
        //清空画线数据
        remoteTeacher.allColorsDatas.clear();
        if (null != clienStudent && clienStudent.canDraw) {
            //清空记录的之前的数据
            clienStudent.pointList.clear();
            clienStudent.clientDrawPath.reset();
        }
        //刷新
        startRedraw();
        //防止清屏的后续坐标还会传递过来
        collectStudentData = false;
    }

    @Override
    public void drawLine(ArrayList<DrawPointBean> pointList, int color) {
        drawLine(pointList, color, true);
    }

    /**
     *
     * @param pointList 数据点list集合
     * @param color 画笔颜色
     * @param needRedraw 是否刷新canvas
     */
    public void drawLine(ArrayList<DrawPointBean> pointList, int color, boolean needRedraw) {

        // Objects are grouped by color into one queue per color, created the first time that color
        // is seen. Passing needRedraw=false lets a caller add several lines and then redraw once.
        mDrawObj = new DrawObj(color, pointList);
        if (!remoteTeacher.allColorsDatas.containsKey(color)) {
            LinkedBlockingQueue blockingQueue = new LinkedBlockingQueue<DrawObj>();
            remoteTeacher.allColorsDatas.put(color, blockingQueue);
        }
        remoteTeacher.allColorsDatas.get(color).add(mDrawObj);
        if (needRedraw) {
            startRedraw();
        }
    }

    /**
     * arg1 carries the delay as well, so the handler can post the next tick with the same period.
     */
    private void sendMessage2DrawOnTime(int time) {
        Message msg = Message.obtain();
        msg.what = EventManager.DRAW_WATERMARK;
        msg.arg1 = time;
        eventManager.msgHandler.sendMessageDelayed(msg, time);
    }


    @Override
    public void drawText(DrawTextBean textBean) {
        // Text is always stored under the red key. RemoteTeacher draws each text with the color
        // held in its DrawObj, so the key does not affect text.
        mDrawObj = new DrawObj(Color.RED, textBean);
        if (!remoteTeacher.allColorsDatas.containsKey(Color.RED)) {
            LinkedBlockingQueue blockingQueue = new LinkedBlockingQueue<DrawObj>();
            remoteTeacher.allColorsDatas.put(Color.RED, blockingQueue);
        }
        remoteTeacher.allColorsDatas.get(Color.RED).add(mDrawObj);
        startRedraw();
    }

    @Override
    public void draw(List<DrawObj> drawDatas) {
        // The objects are added to the red queue as they are.
        if (!remoteTeacher.allColorsDatas.containsKey(Color.RED)) {
            LinkedBlockingQueue blockingQueue = new LinkedBlockingQueue<DrawObj>();
            remoteTeacher.allColorsDatas.put(Color.RED, blockingQueue);
        }
        // The whole list goes into the red queue. Any line objects in it are therefore stroked in
        // red, because RemoteTeacher strokes each queue with the color of its key.
        remoteTeacher.allColorsDatas.get(Color.RED).addAll(drawDatas);
        startRedraw();
    }


    @Override
    public void canClientDraw(boolean bool) {
        // A student object is created only when drawing is turned on. Turning drawing off keeps
        // the existing object and sets canDraw to false, and both cases re-enable collection.
        if (null == clienStudent && bool) {
            clienStudent = new ClientStudent();
        }
        if (null != clienStudent) {
            clienStudent.canDraw = bool;
        }
        collectStudentData = true;

    }


    @Override
    public void onDestory() {
        // Releases the student, teacher and event state. EventManager.destory stops its
        // HandlerThread and removes pending ticks, which ends the repeating watermark messages.
        if (null != mDrawObj) {
            mDrawObj = null;
        }
        if (clienStudent != null) {
            clienStudent.destory();
            clienStudent = null;
        }
        if (remoteTeacher != null) {
            remoteTeacher.destory();
            remoteTeacher = null;
        }
        if (eventManager != null) {
            eventManager.destory();
            eventManager = null;
        }
        if (null != watermark) {
            watermark = null;
        }
    }




    /**===========================watermark start=========================================**/

    @Override
    public void setWatermarkContent(String content, int time) {
        // Empty content is ignored. Each accepted call posts a new self-repeating tick with the
        // given delay in milliseconds, which is also stored as the watermark's expiry time.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        watermark.waterContent = content;
        watermark.difftime = time;
        sendMessage2DrawOnTime(time);
    }

    /**
     * Returns true whenever content is set. If the head task is older than difftime, it also picks
     * a new random position and removes that task, so the watermark jumps about once per tick.
     */
    private boolean canWaterMark(EventManager.Task eventBean) {
        if (TextUtils.isEmpty(watermark.waterContent)) {
            return false;
        }
        long now = SystemClock.elapsedRealtime();
        if (now - eventBean.timestmp > watermark.difftime) {
            // Keeps the text inside the view. For example, a 1000 px wide view with 200 px wide
            // content gives an x in the range 0 to 799.
            watermark.CurrentWaterX = random.nextInt(Math.abs(getMeasuredWidth() - watermark.getContentWidth()));
            watermark.CurrentWaterY = random.nextInt(Math.abs(getMeasuredHeight() - watermark.getContentHeight()));
            eventManager.blockingQueue.remove(eventBean);
        }
        return true;
    }

    /**
     * 消息队列处理
     */
    public class EventManager {

        private static final String TAG = "EventManager";
        private HandlerThread eventQuecuThread = null;
        private Handler msgHandler = null;
        private Handler.Callback callback = null;
        private static final int DRAW_WATERMARK = 3;
        private final int TASK_SIZE = 50;
        private BlockingQueue<Task> blockingQueue;

        /**
         * Starts a dedicated HandlerThread, so watermark ticks are handled off the UI thread. The
         * task queue is bounded at TASK_SIZE.
         */
        public EventManager() {
            eventQuecuThread = new HandlerThread(TAG);
            eventQuecuThread.start();
            callback = new HandlerCallback();
            msgHandler = new Handler(eventQuecuThread.getLooper(), callback);
            this.blockingQueue = new ArrayBlockingQueue<>(TASK_SIZE);
        }


        public void sendMessage(Message msg) {
            msgHandler.sendMessage(msg);
        }

        private boolean addTask(Task task) {
            if (TASK_SIZE < blockingQueue.size() - 1) {
                blockingQueue = new ArrayBlockingQueue<>(TASK_SIZE * 2, true, blockingQueue);
            }
            // offer does not block. When the queue is full, the task is not added.
            blockingQueue.offer(task);
            return true;
        }

        private class HandlerCallback implements Handler.Callback {

            @Override
            public boolean handleMessage(Message msg) {
                int what = msg.what;
                switch (what) {
                    case DRAW_WATERMARK:
                        // 消息处理
                        addTask(new Task(DRAW_WATERMARK));
                        startRedraw();
                        // Reads the handler field again because destory may have set it to null.
                        // While it is set, the same delay is posted again, which makes the tick
                        // repeat until destory.
                        Handler handler = msgHandler;
                        if (handler != null) {
                            Message next = Message.obtain();
                            next.what = DRAW_WATERMARK;
                            next.arg1 = msg.arg1;
                            handler.sendMessageDelayed(next, msg.arg1);
                        }
                        break;
                }
                return true;
            }
        }


        /**
         * quit stops the looper. removeCallbacksAndMessages(null) drops every pending tick for
         * this handler.
         */
        public void destory() {
            blockingQueue.clear();
            if (eventQuecuThread != null) {
                eventQuecuThread.quit();
                eventQuecuThread = null;
            }
            if (null != msgHandler) {
                msgHandler.removeCallbacksAndMessages(null);
                msgHandler = null;
            }
        }

        /**
         * A watermark tick stamped with elapsedRealtime, which canWaterMark compares against
         * difftime.
         */
        private class Task {
            public int task = -1;
            public long timestmp;

            public Task(int task) {
                super();
                this.task = task;
                this.timestmp = SystemClock.elapsedRealtime();
            }
        }

    }

    private Watermark watermark;

    /**
     * Clears teacher and student drawings on a page change. Unlike drawclean, it leaves
     * collectStudentData as it was.
     */
    @Override
    public void slideChange(int page, String pptUrl) {
        //切换用户画线
        remoteTeacher.allColorsDatas.clear();
        if (null != clienStudent && clienStudent.canDraw) {
            clienStudent.pointList.clear();
            clienStudent.clientDrawPath.reset();
        }
        startRedraw();
    }

    private EventManager eventManager;

    @Override
    public Paint getWatermarkPaint() {
        return watermark.weatermarkPaint;
    }

    @Override
    public void setWatermarkPaint(Paint paint) {
        if (null == watermark) {
            return;
        }
        watermark.weatermarkPaint = paint;
    }

    /**===========================watermark end=========================================**/


    @Override
    public void pptChanged(int page, String pptUrl) {
        slideChange(page, pptUrl);
    }

    @Override
    public void playFinish(String url) {
        slideChange(0, url);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (null != clienStudent && clienStudent.canDraw) {
            // Only called when the student may draw. A finger-down clears the previous stroke's
            // points, but the path keeps earlier strokes until a clear or a page change.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (null != onClickDown) {
                        onClickDown.onClickDown();
                    }
                    clienStudent.pointList.clear();
                    startx = event.getX();
                    starty = event.getY();
                    clienStudent.clientDrawPath.moveTo(startx, starty);

                    // Maps view pixels to a 640x480 space that uses the width for both axes,
                    // assuming a 4:3 area. With a width of 1280, x=640 becomes 320, and y=480
                    // becomes 480*480/960=240.
                    bean = new DrawPointBean(startx * 640 / getMeasuredWidth(), starty * 480 / (getMeasuredWidth() * 3 / 4));
                    clienStudent.pointList.add(bean);
                    collectStudentData = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    endx = event.getX();
                    endy = event.getY();
                    bean = new DrawPointBean(endx * 640 / getMeasuredWidth(), endy * 480 / (getMeasuredWidth() * 3 / 4));
                    // Draws a quadratic curve using the previous point as the control point and
                    // the midpoint as the end point, which smooths the stroke.
                    if (collectStudentData && clienStudent.pointList.add(bean)) {
                        clienStudent.clientDrawPath.quadTo(startx, starty, (endx + startx) * 0.5f, (endy + starty) * 0.5f);
                        //刷新画笔
                        startRedraw();
                    }

                    startx = endx;
                    starty = endy;
                    break;
                case MotionEvent.ACTION_UP:

                    if (null != clientCallback) {
                        ArrayList<DrawPointBean> poitnList = new ArrayList<>();
                        poitnList.addAll(clienStudent.pointList);
                        // The points are copied before sending, and a single tap with one point is
                        // not sent.
                        if (poitnList.size() > 1) {
                          //发送画线数据
                            clientCallback.publicDrawLineMsg(poitnList);
                            startRedraw();
                        }
                    }
                    break;
                default:
                    break;
            }
        } else {
            // Returning false when drawing is off lets the touch pass to views underneath, after
            // the click listener is notified.
            if (null != onClickDown) {
                onClickDown.onClickDown();
            }
            return false;
        }
        return true;
    }

    public void startRedraw() {
        // postInvalidate may be called from a non-UI thread, as the EventManager handler thread
        // does.
        postInvalidate();
    }


    /**
     * 点击画面
     */
    public interface onClickDown {
        public void onClickDown();
    }

    public void setOnClickDown(onClickDown onClickDown) {

        this.onClickDown = onClickDown;

    }
}
