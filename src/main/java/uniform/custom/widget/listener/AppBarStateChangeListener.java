/*
 * Turns an AppBarLayout's offset changes into three states and calls onStateChanged only when the
 * state differs from the last one reported.
 */
package uniform.custom.widget.listener;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Reports when an app bar becomes fully expanded, fully collapsed, or in between (once per change).
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED, COLLAPSED, IDLE
    }

    /**
     * Starts at IDLE, so a first offset in between is not reported, but the first full expand or
     * collapse is.
     */
    private State currentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Offset 0 is fully expanded; an offset reaching the total scroll range (e.g. -300 with
        // range 300) is collapsed; anything between is IDLE.
        State state = verticalOffset == 0 ? State.EXPANDED
                : Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() ? State.COLLAPSED : State.IDLE;
        if (state != currentState) {
            currentState = state;
            onStateChanged(appBarLayout, state);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
