/*
 * Callbacks for swipe stages: prepare, move with offset, release, complete, reset.
 */
package uniform.custom.widget.swiperefresh;

public interface SwipeTrigger {
    void onPrepare();

    void onMove(int y, boolean isComplete, boolean automatic);

    void onRelease();

    void onComplete();

    void onReset();
}
