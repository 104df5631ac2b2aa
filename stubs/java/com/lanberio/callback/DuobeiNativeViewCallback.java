package com.lanberio.callback;

import android.widget.ImageView;

/** Stand-in for the live-class SDK's DuobeiNativeViewCallback (not served): the slide page and drawing board of a player view. */
public interface DuobeiNativeViewCallback {
    interface DrawViewCallback {
        void drawclean();

        void canClientDraw(boolean can);

        void setWatermarkContent(String content, int time);
    }

    interface PPTPageCallback {
        ImageView getPPTView();
    }
}
