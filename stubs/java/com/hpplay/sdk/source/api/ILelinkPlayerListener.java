// Stand-in for the screen-cast SDK (not served): the player callback, here only the position a receiver reports.
package com.hpplay.sdk.source.api;

public interface ILelinkPlayerListener {
    void onPositionUpdate(long duration, long position);
}
