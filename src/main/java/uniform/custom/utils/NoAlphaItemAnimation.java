/*
 * Item animator that turns off change animations.
 */
package uniform.custom.utils;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Item animator without the change fade, so a changed row does not blink.
 */
public class NoAlphaItemAnimation extends DefaultItemAnimator {

    public NoAlphaItemAnimation() {
        // With change animations off, notifyItemChanged rebinds the row in place instead of
        // cross-fading two copies.
        setSupportsChangeAnimations(false);
    }
}
