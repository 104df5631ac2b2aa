/*
 * Spins a target view without end, one full turn every 4 seconds at constant speed, with pause,
 * resume and full cancel.
 */
package zgxt.business.member.extract.presentation.customview;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 旋转动画
 */
public class RotationAnimator {

    private ValueAnimator animator;
    private View targetView;

    /**
     * Applies each animated angle to the target, and skips it once cancel has cleared the target.
     */
    private ValueAnimator.AnimatorUpdateListener updateListener =  new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float value = (float) animation.getAnimatedValue();
            if (targetView != null) {
                targetView.setRotation(value);
            }
        }
    };

    public void setTarget(View targetView) {
        this.targetView = targetView;
    }

    /**
     * The first call builds and starts the animator; later calls resume it, so a paused spin
     * continues from its angle.
     */
    public void start() {
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0, 360);
            animator.setDuration(4000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(updateListener);
            animator.start();
        } else {
            animator.resume();
        }
    }

    public void pause() {
        if (animator != null && animator.isRunning()) {
            animator.pause();
        }
    }

    /**
     * Drops the animator and the target, so a later start() builds a new one but has no view to
     * rotate until setTarget is called again.
     */
    public void cancel() {
        if (animator != null) {
            animator.cancel();
            animator.removeUpdateListener(updateListener);
            animator = null;
            targetView = null;
        }
    }
}
