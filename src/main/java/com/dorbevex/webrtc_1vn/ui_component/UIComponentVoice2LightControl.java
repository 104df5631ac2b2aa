/*
 * Turns touch gestures over a video area into volume, screen brightness and seek changes, and
 * shows a small overlay for each. Touches reach a GestureDetector from onTouchEvent. A mostly
 * vertical scroll changes volume when it starts in the right part of the screen and window
 * brightness otherwise. A long enough horizontal drag enters seek mode and previews a target time,
 * which is sent through SDKCallback only when the finger lifts; roomType 1 turns seeking off. A
 * Handler hides the overlays one second after the last volume or brightness step, and setActivity,
 * setSdkCallback and setAllTimeLength supply the window, playback position and total length these
 * steps need.
 */
package com.dorbevex.webrtc_1vn.ui_component;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dorbevex.webrtc_1vn.R;
import com.lanberio.util.CommonUtils;
import com.lanberio.util.ScreentUtils;

/**
 * 值控件
 */

public class UIComponentVoice2LightControl extends RelativeLayout {
    /**
     * Sign of one step passed to changeVolume and changeLightness: one volume unit or three
     * brightness units per scroll event.
     */
    private static final int ADD_FLAG = 1;//增大
    private static final int SUB_FLAG = -1;//减小
    /**
     * Delay in milliseconds before the Handler hides the overlays; each new step restarts it.
     */
    private static final int HIDE_CONTROL_TIME = 1000;//隐藏控制器的时间
    private static final int MAX_VOLUME = 100;//显示最大的音量等级
    private static final int MIN_VOLUME = 0;//最小音量等级
    private static final int MIN_LIGHTNESS = 0;// 最小亮度
    private static final int MAX_LIGHTNESS = 255;// 最大亮度
    /**
     * Fraction of screen width that splits the two controls: a scroll starting at or right of it
     * changes volume. For example, 1080 px gives a split at 702 px.
     */
    private static final double SLIP_SENSITIVITY = 0.65;//滑动的灵敏度分割值
    private static final int HIDE_CENTER_CONTROL = 3;//隐藏中央控制器
    /**
     * Margin in playback-position units: a backward drag closer than this to the start snaps to 0,
     * and a forward drag closer than this to the end snaps to the duration.
     */
    private static final int MAX_SLIP_DISTANCE = 10000;

    /**
     * Overwritten with the system touch slop in the constructor; it is static, so all instances
     * share the most recent value. Used as the minimum horizontal drag in pixels that counts as a
     * seek.
     */
    private static int MIN_SLIP_DISTANCE = 200;

    private LinearLayout mControlCenter;
    private ImageView mIvControlImg;
    private TextView mTvControl, mTvFast;
    private UIComponentProgressbar lightControl;
    private UIComponentProgressbar voiceControl;

    private Activity mActivity;
    private AudioManager mAudioManager;
    private int mMaxVolume;//最大音量
    /**
     * Volume on a fixed 0..100 scale, independent of the stream's own maximum; changeVolume maps
     * it back to stream units.
     */
    private int mShowVolume;//显示当前的音量等级
    /**
     * Brightness on the 0..255 scale, seeded from the system setting.
     */
    private int mShowLightness;//显示当前的亮度
    /**
     * Set once a seek preview has been shown; on ACTION_UP a seek is sent only if this is set, and
     * then it is cleared.
     */
    private boolean need2Seek;
    private long seek2Time;
    private int mScreenWidth;
    /**
     * Latches seek mode for the rest of the gesture so vertical movement stops changing volume or
     * brightness; cleared on ACTION_UP.
     */
    private boolean mIntoSeek = false;
    private long mSeek = 0;
    private String totalTime;
    /**
     * Parsed total length; 0 until setAllTimeLength is called.
     */
    private long l_totalTime;
    private boolean mIsFastFinish = false;

    private GestureDetector mGestureDetector;
    private Callback callback;
    public interface Callback{
        void onSingleTapConfirmed(float x, float y);
    }
    private VoiceCallback voiceCallback;
    public interface VoiceCallback{
        void updateVoice();
    }
    private LightCallback lightCallback;
    public interface LightCallback{
        void updateLight();
    }
    private SDKCallback sdkCallback;
    public interface SDKCallback{
        long getDuring();
        void updateCurrentTimeFromControl(String time);
        void onSeek(long time);
    }
    /**
     * A value of 1 disables horizontal seeking.
     */
    private int roomType;

    /**
     * Handles only HIDE_CENTER_CONTROL, which hides the center panel and both progress bars
     * together.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == HIDE_CENTER_CONTROL) {
                mControlCenter.setVisibility(View.GONE);
                lightControl.setVisibility(View.GONE);
                voiceControl.setVisibility(View.GONE);
            }
            return false;
        }
    });

    public UIComponentVoice2LightControl(Context context) {
        this(context, null);
    }

    public UIComponentVoice2LightControl(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UIComponentVoice2LightControl(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MIN_SLIP_DISTANCE = ViewConfiguration.get(context).getScaledTouchSlop();
        init(context);
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ui_component_voice2lightcontrol, this);
        mTvFast = findViewById(R.id.tv_fast);
        mControlCenter = findViewById(R.id.control_center);
        mIvControlImg = findViewById(R.id.iv_control_img);
        mTvControl = findViewById(R.id.tv_control);
        lightControl = findViewById(R.id.light_control);
        voiceControl = findViewById(R.id.voice_control);

        lightControl.icon.setImageResource(R.drawable.icon_light);
        voiceControl.icon.setImageResource(R.drawable.icon_voice);

        // Initial width uses the true flag; onConfigurationChanged recomputes it with the real
        // orientation.
        mScreenWidth = ScreentUtils.getScreenWidth(context, true);
        initGesture();
        initVolumeWithLight();//初始化音量和亮度
    }

    //初始化音量和亮度
    private void initVolumeWithLight() {
        mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Converts the stream volume to the 0..100 display scale with integer division. For
        // example, 7 of 15 gives 700/15 = 46.
        mShowVolume = (mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * MAX_VOLUME) / mMaxVolume;
        mShowLightness = getScreenBrightness();
    }

    /**
     * 获取系统亮度
     *
     * @return The screen brightness between 0 and 255.
     */
    private int getScreenBrightness() {
        // Returned as full brightness if reading the system setting throws.
        int value = 255;
        try {
            value = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    private void initGesture() {
        GestureDetector.SimpleOnGestureListener simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // moving_y_start and moving_y_end hold X coordinates, and distance_y_start and
                // distance_y_end hold Y coordinates, of the gesture's first event (e1) and the
                // current event (e2).
                float moving_y_start = e1.getX();
                float distance_y_start = e1.getY();

                float moving_y_end = e2.getX();
                float distance_y_end = e2.getY();

                //解决左右滑动和上下滑动事件冲突
                float distanceXTemp = Math.abs(moving_y_start - moving_y_end);
                float distanceYTemp = Math.abs(distance_y_start - distance_y_end);

                // distanceX and distanceY are the movement since the previous scroll event, and a
                // positive distanceY means the finger moved up. Each mostly vertical event
                // therefore adds or removes one step until seek mode has latched.
                if (Math.abs(distanceX) < Math.abs(distanceY)&&!mIntoSeek) {
                    if (distanceY > 0) {
                        //上滑操作
                        if (moving_y_start >= mScreenWidth * SLIP_SENSITIVITY) {
                            //右边调节音量
                            changeVolume(ADD_FLAG);
                        } else {
                            //左边调节亮度
                            changeLightness(ADD_FLAG);
                        }
                    } else {
                        //下滑操作
                        if (moving_y_start >= mScreenWidth * SLIP_SENSITIVITY) {
                            //右边调节音量
                            changeVolume(SUB_FLAG);
                        } else {
                            //左边调节亮度
                            changeLightness(SUB_FLAG);

                        }
                    }
                } else {
                    // Uses the totals since the gesture began: horizontal travel must beat
                    // vertical travel and exceed the touch slop before seek mode starts.
                    if (distanceXTemp > distanceYTemp && Math.abs(moving_y_start - moving_y_end) > MIN_SLIP_DISTANCE) {
                        mIntoSeek = true;
                        onSeekChange(moving_y_start, moving_y_end);
                        return true;
                    }
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(final MotionEvent e) {
                if(callback != null){
                    callback.onSingleTapConfirmed(e.getRawX(), e.getRawY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return true;
            }
        };
        mGestureDetector = new GestureDetector(getContext(), simpleOnGestureListener);
    }

    public void setCallback(Callback callback){
        this.callback = callback;
    }

    /**
     * 时实获取录播视频播放时间
     */
    public long getVideoCurrentPosition() {
        return sdkCallback == null?0:sdkCallback.getDuring();
    }

    private void onSeekChange(float x_start, float x_end) {
        if(roomType == 1){
            return;
        }
        // The position is reread on every scroll event. The target is that position plus or minus
        // the total drag since the gesture began, multiplied by 100, so it is recomputed rather
        // than accumulated.
        if (mControlCenter.getVisibility() != View.VISIBLE) {
            mControlCenter.setVisibility(VISIBLE);
        }
        long currentPosition = getVideoCurrentPosition();
        need2Seek = true;
        if (x_start - x_end > MIN_SLIP_DISTANCE) {
            mIvControlImg.setImageResource(R.drawable.icon_prgress_back);
            // Example: position 60000 and a 250 px drag left give 60000 - 25000 = 35000. Any
            // position below 10000 goes straight to 0.
            if (currentPosition < MAX_SLIP_DISTANCE) {
                seek2Time = 0;
                setFlashText(seek2Time);
                return;
            }
            // The cast applies before the multiplication, so fractional pixels are dropped before
            // scaling by 100.
            seek2Time = Math.max(0, currentPosition - (long) (x_start - x_end) * 100);
            setFlashText(seek2Time);
        } else if (x_end - x_start > MIN_SLIP_DISTANCE) {
            mIvControlImg.setImageResource(R.drawable.icon_prgress_foward);
            // Before setAllTimeLength sets a duration it is 0, so every forward drag then targets
            // 0.
            if (currentPosition + MAX_SLIP_DISTANCE > getDuration()) {
                seek2Time = getDuration();
                setFlashText(seek2Time);
                return;
            }
            seek2Time = Math.min(getDuration(), currentPosition + (long) (x_end - x_start) * 100);
            setFlashText(seek2Time);
        }
    }

    private void seekTo(long seekTime) {
        if(sdkCallback != null){
            sdkCallback.onSeek(seekTime);
        }
    }

    private long getDuration() {
        return l_totalTime;
    }

    /**
     * 设置录播总时长
     */
    public void setAllTimeLength(String allTimeLength) {
        totalTime = allTimeLength;
        l_totalTime = CommonUtils.stringTime2long(totalTime);
        // The current-time part starts at zero until a seek preview replaces it.
        mTvControl.setText("00:00:00" + "/" + allTimeLength);
    }


    /**
     * 更改当前时长
     */
    private void setFlashText(long seekTime) {
        // An unset total length is shown as zero time.
        if (TextUtils.isEmpty(totalTime)) {
            totalTime = "00:00:00";
        }
        String currentTimeText = (CommonUtils.long2TimeString(seekTime));
        String s = currentTimeText + "/" + totalTime;
        mTvControl.setText(s);
        mSeek = seekTime;
        mIsFastFinish = true;
        if(sdkCallback != null){
            sdkCallback.updateCurrentTimeFromControl(currentTimeText);
        }
        if (mControlCenter.getVisibility() != View.VISIBLE) {
            mControlCenter.setVisibility(VISIBLE);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes the width so the volume/brightness split follows rotation.
        boolean oritation = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        mScreenWidth = ScreentUtils.getScreenWidth(getContext(), oritation);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mGestureDetector != null) {
            // The detector runs first, so a final onScroll can update seek2Time before ACTION_UP
            // is handled below.
            mGestureDetector.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Only the center panel is hidden here; the volume and brightness bars wait for the
            // Handler message.
            mControlCenter.setVisibility(View.GONE);
            if(roomType != 1) {
                if (need2Seek) {
                    doRealSeek();
                }
            }
            need2Seek = false;
            mIntoSeek = false;
        }
        return true;
    }

    private  void doRealSeek(){
        seekTo(seek2Time);
    }

    private void changeVolume(int updown) {
        // Clamps to 0..100 so repeated scrolling at an end does not build up hidden steps.
        mShowVolume = mShowVolume + updown;
        if (mShowVolume > 100) {
            mShowVolume = 100;
        } else if (mShowVolume < 0) {
            mShowVolume = 0;
        }
        // Maps back to stream units with integer division. For example, 47 with a maximum of 15
        // gives 705/100 = 7.
        int volume = mShowVolume * mMaxVolume / MAX_VOLUME;//算出实际要调整的音量等级
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        // Removing the pending hide before posting a new one keeps the bars visible while
        // scrolling goes on.
        mHandler.removeMessages(HIDE_CENTER_CONTROL);
        voiceControl.progressBar.setProgress(mShowVolume);
        voiceControl.setVisibility(View.VISIBLE);
        mHandler.sendEmptyMessageDelayed(HIDE_CENTER_CONTROL, HIDE_CONTROL_TIME);
    }
    public void changeVolume(double ratio){
        // The ratio of the stream maximum is truncated, for example 0.5 of 15 gives 7. mShowVolume
        // and the bar are not updated here.
        int volume = (int) (mMaxVolume * ratio);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    private void changeLightness(int updown) {
        // Brightness is set on the Activity window, so without setActivity scrolling on the
        // brightness side does nothing.
        if (mActivity == null) {
            return;
        }

        mShowLightness = mShowLightness + updown * 3;
        if (mShowLightness > MAX_LIGHTNESS) {
            mShowLightness = MAX_LIGHTNESS;
        } else if (mShowLightness <= MIN_LIGHTNESS) {
            mShowLightness = MIN_LIGHTNESS;
        }
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        // Window brightness takes a 0..1 float, so 255 becomes 1.0.
        lp.screenBrightness = mShowLightness / 255.0f;
        mActivity.getWindow().setAttributes(lp);
        mHandler.removeMessages(HIDE_CENTER_CONTROL);
        // Converts to the bar's percent scale, for example 128 * 100 / 255 = 50.
        lightControl.progressBar.setProgress(mShowLightness * 100 / MAX_LIGHTNESS);
        lightControl.setVisibility(View.VISIBLE);
        mHandler.sendEmptyMessageDelayed(HIDE_CENTER_CONTROL, HIDE_CONTROL_TIME);
    }

    public void setVoiceCallback(VoiceCallback voiceCallback) {
        this.voiceCallback = voiceCallback;
    }

    public void setLightCallback(LightCallback lightCallback) {
        this.lightCallback = lightCallback;
    }

    public void setSdkCallback(SDKCallback sdkCallback) {
        this.sdkCallback = sdkCallback;
    }
}
