/*
 * Process-wide sleep timer. A timed mode counts down in one-second steps on the Handler passed to
 * init and stops the player when time runs out. The "this" mode posts nothing and relies on
 * MediaPlayManager checking isAfterCurrent when a track ends. init must run first, because setMode
 * returns early without a player and cancel uses the callback and handler. Every mode change and
 * cancel calls onTick so the display can refresh.
 */
package service.media.timer;

import android.os.Handler;

import androidx.annotation.NonNull;

import service.media.protocol.PlayerController;

import uniform.custom.utils.TimeFormatter;

public class SleepTimer {

    /**
     * The "未打开" value marks the timer off, "this" means after the current track, and other values
     * are minute counts.
     */
    private String mode = "未打开";
    private long remainingMillis;

    /**
     * Example: mode "15" runs ticks from 900000 ms down to 0, one per second, and the next run
     * goes negative, stops the player and cancels.
     */
    private Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            remainingMillis -= 1000;
            if (remainingMillis >= 0) {
                callback.onTick();
                handler.postDelayed(this, 1000);
            } else {
                if (null != player) {
                    player.stop();
                    cancel();
                }
            }
        }
    };

    private Handler handler;
    private PlayerController player;
    private TimerCallback callback;

    private SleepTimer() {
    }

    public static SleepTimer getInstance() {
        return Holder.INSTANCE;
    }

    public void init(@NonNull PlayerController player, @NonNull Handler handler, @NonNull TimerCallback callback) {
        this.player = player;
        this.handler = handler;
        this.callback = callback;
    }

    public boolean isAfterCurrent() {
        return mode.equals("this");
    }

    public boolean isTimerSet() {
        return !mode.equals("未打开");
    }

    public String getMode() {
        return mode;
    }

    public String getRemainingText() {

        String tipText;
        if (mode.equals("this")) {
            tipText = "听完本音频后";
        } else if (mode.equals("未打开")) {
            tipText = "未打开";
        } else {
            tipText = TimeFormatter.formatDuration((int) (remainingMillis / 1000));
        }
        return tipText;
    }

    public void setMode(String mode) {
        if (null == player) {
            return;
        }

        // cancel runs first, resetting the mode and firing onTick, before the new mode is stored.
        // An unrecognised mode leaves time at 0, so no countdown runs, while isTimerSet still
        // reports true.
        cancel();
        this.mode = mode;
        long time = 0L;
        switch (mode) {
            case "15":
                time = 15 * 60 * 1000;
                break;
            case "30":
                time = 30 * 60 * 1000;
                break;
            case "45":
                time = 45 * 60 * 1000;
                break;
            case "60":
                time = 60 * 60 * 1000;
                break;
            case "90":
                time = 90 * 60 * 1000;
                break;
            case "this":
                time = player.getDuration() * 1000L;
                break;
            default:
        }
        if (!"this".equals(this.mode)) {
            if (time > 0) {
                // The extra 1000 ms is used up by the immediate first run, so the first tick shows
                // the full time.
                remainingMillis = time + 1000;
                handler.post(tickTask);
            } else {
                remainingMillis = 0;
                callback.onTick();
            }
        } else {
            callback.onTick();
        }
    }

    public void cancel() {
        mode = "未打开";
        remainingMillis = 0;
        callback.onTick();
        handler.removeCallbacks(tickTask);
    }

    /**
     * Holder creates the instance on the first getInstance, through class initialisation.
     */
    private static class Holder {
        private static final SleepTimer INSTANCE = new SleepTimer();
    }
}
