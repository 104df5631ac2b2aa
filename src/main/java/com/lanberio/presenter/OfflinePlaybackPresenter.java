/*
 * Relays offline playback events to the screen: the player's time moves one or two seek bars, and
 * drawing, slide and PPT events go to a DuobeiNativeViewNew that serves as both DrawViewCallback
 * and PPTPageCallback. Both bars use a 0 to 500 scale and report drags straight back to the
 * player, their change listener. destroy detaches the bars and drops the player, while the draw
 * and scroll views stay referenced.
 */
package com.lanberio.presenter;

import android.graphics.Color;
import android.widget.SeekBar;

import com.lanberio.bean.DrawObj;
import com.lanberio.bean.DrawPointBean;
import com.lanberio.bean.DrawTextBean;
import com.lanberio.callback.DuobeiNativeViewCallback;
import com.lanberio.util.ImageLoader;
import com.lanberio.widget.DuobeiNativeViewNew;
import com.lanberio.widget.JYScrollView;
import com.lanberio.widget.offplayer_base.OfflinePlayerBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 离线回放：同步进度条、PPT 和画板
 */

public class OfflinePlaybackPresenter {
    private OfflinePlayerBase player;
    private DuobeiNativeViewCallback.DrawViewCallback drawViewCallback;
    private SeekBar mOutSeekbar;
    private SeekBar mOutLanSeekbar;
    private JYScrollView mJYScrollView;
    private DuobeiNativeViewCallback.PPTPageCallback pptPageCallback;

    /**
     * One view object is stored under both callback types, so drawing and PPT page calls reach the
     * same widget.
     */
    public OfflinePlaybackPresenter(OfflinePlayerBase player, DuobeiNativeViewNew draw, JYScrollView scrollView) {
        this.player = player;
        this.drawViewCallback = draw;
        this.pptPageCallback = draw;
        this.mJYScrollView = scrollView;
        //不获取焦点
        mJYScrollView.setFocusable(false);
    }


    public SeekBar getmOutSeekbar() {
        return mOutSeekbar;
    }

    /**
     * With max fixed at 500, values given to currentTime or setSeekProgress are on that scale;
     * either bar may stay unset.
     */
    public void setmOutSeekbar(SeekBar mOutSeekbar) {
        this.mOutSeekbar = mOutSeekbar;
        //进度条
        mOutSeekbar.setMax(500);
        mOutSeekbar.setOnSeekBarChangeListener(player);
    }

    public void setmOutLanSeekbar(SeekBar mOutLanSeekbar) {
        this.mOutLanSeekbar = mOutLanSeekbar;

        mOutLanSeekbar.setMax(500);
        mOutLanSeekbar.setOnSeekBarChangeListener(player);
    }

    public void drawclean() {
        drawViewCallback.drawclean();
    }

    public void currentTime(int timed) {
        if (mOutSeekbar != null) {
            mOutSeekbar.setProgress(timed);
        }
        if (mOutLanSeekbar != null) {
            mOutLanSeekbar.setProgress(timed);
        }
    }

    /**
     * Lines are always drawn in red.
     */
    public void drawLine(ArrayList<DrawPointBean> list) {
        drawViewCallback.drawLine(list, Color.RED);
    }

    public void slideChange(int slide, String boardid) {
        drawViewCallback.slideChange(slide, boardid);
    }

    //回放视频的第几页刷新该页
    public void pptChanged(int slide, String boardid) {
        drawViewCallback.pptChanged(slide, boardid);
    }

    public void playFinish(String mSessionId) {
        drawViewCallback.playFinish(mSessionId);
    }

    public void draw(List<DrawObj> new_objs) {
        drawViewCallback.draw(new_objs);
    }

    public void drawText(DrawTextBean mdrawTextBean) {
        drawViewCallback.drawText(mdrawTextBean);
    }

    public void setSeekProgress(int progress) {
        if (mOutSeekbar != null) {
            mOutSeekbar.setProgress(progress);
        }
        if (mOutLanSeekbar != null) {
            mOutLanSeekbar.setProgress(progress);
        }
    }

    public void refreshPPt(boolean clearCanvas, String url) {
        if (clearCanvas) {
            //清屏
            drawViewCallback.drawclean();
        }
        // The canvas is cleared only when asked, so otherwise earlier strokes remain over the
        // newly loaded local page image.
        ImageLoader.getinstance().setImageAndUrl(pptPageCallback.getPPTView(), url).loadLocalImage();
    }

    public void pptScroll(int mPageItem) {
        if (mJYScrollView == null) return;
        //滚动高度，按 640 宽度换算
        int scrollHeigt = mJYScrollView.getMeasuredWidth() * mPageItem / 640;
        mJYScrollView.scrollTo(0, scrollHeigt);
    }

    public void setBeforePpt(int resid) {
        //刷新上次的PPT
        if (pptPageCallback != null) {
            pptPageCallback.getPPTView().setBackgroundResource(resid);
        }
    }

    /**
     * Drawing, PPT and scroll calls made after this still reach their views, since only the bars
     * and player are cleared.
     */
    public void destroy() {
        if (mOutSeekbar != null) {
            mOutSeekbar.setOnSeekBarChangeListener(null);
            mOutSeekbar = null;
        }
        if (mOutLanSeekbar != null) {
            mOutLanSeekbar.setOnSeekBarChangeListener(null);
            mOutLanSeekbar = null;
        }
        if (player != null) {
            player = null;
        }
    }

    public DuobeiNativeViewCallback.DrawViewCallback getDuobeiDrawView() {
        return drawViewCallback;
    }
}
