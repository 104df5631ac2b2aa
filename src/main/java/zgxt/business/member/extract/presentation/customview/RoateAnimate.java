/*
 * Spins a bound view without end by driving its rotation from a ValueAnimator that is created on
 * first use. bindView sets the target, start creates or resumes the animator, pause holds it, and
 * release tears it down so that the next start builds a fresh one.
 */
package zgxt.business.member.extract.presentation.customview;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class RoateAnimate {

    private View target;

    private ValueAnimator valueAnimator;

    private ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The animator moves linearly from 0 to 360 over 4000 ms, so after 1000 ms the view is
            // at 90 degrees. With a null target the animation still runs but has no visible
            // effect.
            float value = (float) animation.getAnimatedValue();
            // 针对平移 缩放 旋转 透明度 做相应属性动画 这里改变旋转
            if (target != null) {
                target.setRotation(value);
            }
        }
    };

    public void bindView(View target) {
        this.target = target;
   }

    // 申请View的旋转，可以别的地方调用。需要开始
    public void start() {
        // Only the first start, or the first start after release, builds the animator. Later calls
        // resume it, which continues from the paused angle instead of going back to 0.
        if (valueAnimator == null) {
            valueAnimator = ValueAnimator.ofFloat(0, 360);
            valueAnimator.setDuration(4000);
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(updateListener);
            valueAnimator.start();
        } else {
            valueAnimator.resume();
        }
    }

    public void pause() {
        if (valueAnimator != null && valueAnimator.isRunning()) {
            valueAnimator.pause();
        }
    }

    public void release() {
        // This clears both the animator and the target, so bindView must be called again before a
        // later start can rotate anything.
        if (valueAnimator != null) {
            valueAnimator.cancel();
            valueAnimator.removeUpdateListener(updateListener);
            valueAnimator = null;
            target = null;
        }
    }
}
