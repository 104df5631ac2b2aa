package com.lanberio.callback;

/** Stand-in for the live-class SDK's VideoPositionChange (not served): the video changes position. */
public interface VideoPositionChange {
    void videoPositionChange(int type);
}
