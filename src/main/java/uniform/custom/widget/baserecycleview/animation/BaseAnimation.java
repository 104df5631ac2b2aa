/*
 * Contract returning the animators to run on a given view.
 */
package uniform.custom.widget.baserecycleview.animation;

import android.animation.Animator;
import android.view.View;

public interface BaseAnimation {
    Animator[] getAnimators(View view);
}
