/* Stand-in for the live-class SDK's VideoPositionChange (not served): the video changes position. */
package com.lanberio.callback;

public interface VideoPositionChange {
    void videoPositionChange(int type);
}
