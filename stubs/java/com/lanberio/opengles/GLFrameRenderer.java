/* Stand-in for the live-class SDK's GLFrameRenderer (not served): keeps the latest YUV frame of a stream; the stand-in clears the surface instead of drawing it. */
package com.lanberio.opengles;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.DisplayMetrics;

import com.lanberio.callback.OpenglSupport;

import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLFrameRenderer implements GLSurfaceView.Renderer {
    private final GLSurfaceView surface;
    private boolean initSuccess;
    private int width, height;
    private ByteBuffer y, u, v;
    private OpenglSupport openglSupport;

    public GLFrameRenderer(GLSurfaceView surface, DisplayMetrics metrics) {
        this.surface = surface;
    }

    public void setOpenglSupport(OpenglSupport openglSupport) {
        this.openglSupport = openglSupport;
    }

    public boolean isInitSuccess() {
        return initSuccess;
    }

    public void setWidth_Height(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void update(int width, int height) {
        setWidth_Height(width, height);
    }

    public void update(ByteBuffer y, ByteBuffer u, ByteBuffer v, ByteBuffer frame) {
        this.y = y;
        this.u = u;
        this.v = v;
        surface.requestRender();
    }

    public void release() {
        y = u = v = null;
    }

    public void releaseFinal() {
        release();
        initSuccess = false;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        initSuccess = true;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int w, int h) {
        GLES20.glViewport(0, 0, w, h);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }
}
