/* Stand-in for the live-class SDK's VideoRenderViewBind (not served): the app supplies the surface of each video stream. */
package com.lanberio.callback;

import com.lanberio.opengles.GLFrameSurface;

public interface VideoRenderViewBind {
    GLFrameSurface bindVideoView(String streamId, int handle, int roleType);

    void showBindVideo(GLFrameSurface surface);

    void hideBindVideo(GLFrameSurface surface);
}
