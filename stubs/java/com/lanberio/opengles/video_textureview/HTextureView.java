/* Stand-in for the live-class SDK's HTextureView (not served): a TextureView that shows one video stream; the stand-in keeps the latest frame. */
package com.lanberio.opengles.video_textureview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

import java.nio.ByteBuffer;

public class HTextureView extends TextureView {
    public String streamId;
    private boolean live;
    private VideoRenderer renderer = new VideoRenderer();

    public HTextureView(Context context) {
        super(context);
    }

    public HTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public VideoRenderer getRenderer() {
        return renderer;
    }

    public void release() {
        renderer = null;
    }

    public static class VideoRenderer {
        public int width, height;
        private ByteBuffer y, u, v;

        public void updateWidth_Height(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public void addVideoByte(ByteBuffer y, ByteBuffer u, ByteBuffer v, ByteBuffer frame) {
            this.y = y;
            this.u = u;
            this.v = v;
        }
    }
}
