package com.lanberio.callback;

/** Stand-in for the live-class SDK's ISeekbarDragCallback (not served): the playback seek bar is dragged. */
public interface ISeekbarDragCallback {
    void startDrag();

    void endDrag();
}
