/* Stand-in for the live-class SDK's DuobeiNativeViewCallback (not served): the slide page and drawing board of a player view. */
package com.lanberio.callback;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;

import com.lanberio.bean.DrawObj;
import com.lanberio.bean.DrawPointBean;
import com.lanberio.bean.DrawTextBean;
import com.lanberio.widget.PPTDraw.PPTDrawView;
import com.lanberio.widget.PPTDraw.PPTPageView;

import java.util.ArrayList;
import java.util.List;

public interface DuobeiNativeViewCallback {
    interface DrawViewCallback {
        void drawclean();

        void drawLine(ArrayList<DrawPointBean> list, int color);

        void drawText(DrawTextBean textBean);

        void draw(List<DrawObj> drawObjs);

        void canClientDraw(boolean can);

        void onDestory();

        void setWatermarkContent(String content, int time);

        void slideChange(int page, String uri);

        Paint getWatermarkPaint();

        void setWatermarkPaint(Paint paint);

        void pptChanged(int page, String uri);

        void playFinish(String uri);
    }

    interface PPTPageCallback {
        void slideChange(int page, String uri);

        void pptChanged(int page, String uri);

        void playFinish(String uri);

        void setInitImageURI(String uri);

        void initPlayer(String host, String appId, String roomId, String uid);

        void setImageBitmap(Bitmap bitmap);

        void setImageURI(Uri uri);

        PPTPageView getPPTView();

        PPTDrawView getmPPTDrawView();
    }
}
