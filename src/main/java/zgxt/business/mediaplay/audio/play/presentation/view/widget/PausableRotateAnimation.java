/*
 * RotateAnimation that holds its angle while frozen is set: each frame moves the start time
 * forward so the elapsed time stays at the value captured when freezing began, and the parent
 * computes the same rotation again.
 */
package zgxt.business.mediaplay.audio.play.presentation.view.widget;

import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;

/**
 * 自定义的动画
 */

public class PausableRotateAnimation extends RotateAnimation {
    private long startTimeOffset = 0;
    private boolean frozen = false;
    public PausableRotateAnimation(float fromDegrees, float toDegrees,
                                   int pivotXType, float pivotXValue, int pivotYType,
                                   float pivotYValue) {
        super(fromDegrees, toDegrees, pivotXType, pivotXValue, pivotYType, pivotYValue);
    }

    @Override
    public boolean getTransformation(long currentTime, Transformation outTransformation) {
        // The offset is captured on the first frozen frame and then reused for as long as it is
        // nonzero.
        if (frozen && startTimeOffset == 0) {
            startTimeOffset = currentTime - getStartTime();
        }

        if (frozen) {
            setStartTime(currentTime - startTimeOffset);
        }

        return super.getTransformation(currentTime, outTransformation);
    }
}
