/*
 * Runs a sleep timer on an Android Handler. start turns the mode string into a countdown and posts
 * a runnable that ticks once a second and notifies the callback on each tick. When the time runs
 * out, the runnable stops playback and resets the task. init must be called first, because stop
 * uses the handler and callback without null checks.
 */
package service.media.timetask;

import android.os.Handler;

import androidx.annotation.NonNull;

import service.media.protocol.IMedia;

import uniform.custom.utils.TimeUtils;

/**
 * 音频播放时间设置。并提供音频定时停止播放业务支持。
 * */
public class TimeTask {
	
	private TimeEventCallback mTimerCallback;
	
	private Handler mHandler;
	
	private IMedia mPlayService;

	/** 定时停止的剩余时间 */
	private long mTimerRemain;
	
	/** 计时模式-默认 */
	public static final String TIME_MODE_NULL = "未打开";

	/** 计时模式-听完本音频后 */
	public static final String TIME_MODE_CURRENT = "this";
	
	/** 计时模式-15分钟 */
	public static final String TIME_MODE_15 = "15";
	
	/** 计时模式-30分钟 */
	public static final String TIME_MODE_30 = "30";
	
	/** 计时模式-45分钟 */
	public static final String TIME_MODE_45 = "45";
	
	/** 计时模式-60分钟 */
	public static final String TIME_MODE_60 = "60";
	
	/** 计时模式-90分钟 */
	public static final String TIME_MODE_90 = "90";

	/**
	 * Holds one of the TIME_MODE_* strings. stop resets it to TIME_MODE_NULL, and isOpenTimeTask
	 * compares against that value.
	 */
	private String mode = TIME_MODE_NULL;


	/** 定时任务被调度时触发此任务 */
	private Runnable mQuitRunnable = new Runnable() {
		@Override 
		public void run() {
			// Each tick subtracts a second before checking. Because start adds an extra 1000 ms, a
			// 15-minute timer starts at 901000, first notifies at 900000, and stops on the tick
			// after it reaches 0.
			mTimerRemain -= 1000;
			if (mTimerRemain >= 0) {
				mTimerCallback.onTimeEvent();
				mHandler.postDelayed(this, 1000);
			} else {
				if (mPlayService != null) {
					
					/* 停止播放 */
					mPlayService.stop();
					
					/* 重置当前任务属性 */
					stop();
				}
			}
		}
	};


	private TimeTask() { }

	/** 获取单例对象 */
	public static TimeTask getInstance() {
		return SingletonHolder.sInstance;
	}

	public void init(@NonNull final IMedia playService, 
			@NonNull final Handler handler, @NonNull final TimeEventCallback timerCallback) {
		mPlayService = playService;
		mHandler = handler;
		mTimerCallback = timerCallback;
	}
	
	/** 只需要单独播放当前音频 */
	public boolean isOnlyPlayCurrent() {
		return mode.equals(TIME_MODE_CURRENT);
	}
	
	public boolean isOpenTimeTask() {
		return !mode.equals(TIME_MODE_NULL);
	}

	public String getTimeMode() {
		return mode;
	}

	public String getStrShow() {
		String strShow;
		if (mode.equals(TIME_MODE_CURRENT)) {
			strShow = "听完本音频后";
		} else if (mode.equals(TIME_MODE_NULL)) {
			strShow = "未打开";
		} else {
			// Remaining milliseconds are cut to whole seconds for formatting; for example, 901000
			// is passed as 901.
			strShow = TimeUtils.formatSecondsTime((int)(mTimerRemain / 1000));
		}
		return strShow;
	}

	public void start(String mode) {
		if (mPlayService == null) {
			return;
		}

		// Clearing first removes any pending tick, so switching modes never leaves two countdowns
		// posted on the handler.
		stop();

		this.mode = mode;

		long countMillis;

		switch (mode) {
			case TIME_MODE_15:
				countMillis = 60 * 15 * 1000;	
				break;
			case TIME_MODE_30:
				countMillis = 60 * 30 * 1000;
				break;
			case TIME_MODE_45:
				countMillis = 60 * 45 * 1000;
				break;
			case TIME_MODE_60:
				countMillis = 60 * 60 * 1000;
				break;
			case TIME_MODE_90:
				countMillis = 60 * 90 * 1000;
				break;
			case TIME_MODE_CURRENT:
				countMillis = mPlayService.getDuration() * 1000L;
				break;
			default:
				countMillis = 0;
				break;
		}

		// The play-current mode posts no countdown; it only notifies the callback, and
		// mTimerRemain stays at 0 from stop().
		if (!TIME_MODE_CURRENT.equals(this.mode)) {
			if (countMillis > 0) {
				mTimerRemain = countMillis + 1000;
				mHandler.post(mQuitRunnable);
			} else {
				// An unrecognised mode gives 0, so nothing is posted, but mode keeps that string,
				// so isOpenTimeTask reports true.
				mTimerRemain = 0;
				mTimerCallback.onTimeEvent();
			}
		} else {
			mTimerCallback.onTimeEvent();
		}
	}

	public void stop() {
		mode = TIME_MODE_NULL;
		mTimerRemain = 0;
		mTimerCallback.onTimeEvent();
		/* 清除任务调度 */
		mHandler.removeCallbacks(mQuitRunnable);
	}
	
	/**
	 * The holder idiom creates the single instance lazily and thread-safely through JVM class
	 * initialisation.
	 */
	private static class SingletonHolder {
		private static final TimeTask sInstance = new TimeTask();
	}
}
