/* Stand-in for the live-class SDK's GLFrameSurface (not served): a GLSurfaceView that shows one video stream. */
package com.lanberio.opengles;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class GLFrameSurface extends GLSurfaceView {
    private GLFrameRenderer renderer;
    private RenderInfo renderInfo;

    public GLFrameSurface(Context context) {
        super(context);
    }

    public GLFrameSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GLFrameRenderer getOpenGLRender() {
        return renderer;
    }

    public void setOpenGLRender(GLFrameRenderer renderer) {
        this.renderer = renderer;
    }

    public RenderInfo getRenderInfo() {
        return renderInfo;
    }

    public void setRenderInfo(RenderInfo renderInfo) {
        this.renderInfo = renderInfo;
    }

    /** Which stream the surface shows: its handle, user, role (1 teacher, 2 student) and size. */
    public static class RenderInfo {
        public int renderHandle;
        public String uid;
        public int roleType;
        public String streamId;
        public int width;
        public int height;

        public RenderInfo(int handle, String uid, int roleType) {
            this.renderHandle = handle;
            this.uid = uid;
            this.roleType = roleType;
        }
    }
}
