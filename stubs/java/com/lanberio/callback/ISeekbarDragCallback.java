/* Stand-in for the live-class SDK's ISeekbarDragCallback (not served): the playback seek bar is dragged. */
package com.lanberio.callback;

public interface ISeekbarDragCallback {
    void startDrag();

    void endDrag();
}
