/*
 * Stand-in for the live-class SDK's BasePlayerView (not served): the player's slide page and drawing
 * board (a DuobeiNativeViewNew), driven by the player's slide and drawing events.
 */
package com.lanberio.player.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.lanberio.bean.DrawPointBean;
import com.lanberio.bean.DrawTextBean;
import com.lanberio.callback.DuobeiNativeViewCallback;
import com.lanberio.util.Constants;
import com.lanberio.widget.DuobeiNativeViewNew;

import java.util.ArrayList;

public abstract class BasePlayerView extends RelativeLayout implements PlayerViewListener {
    protected DuobeiNativeViewCallback.DrawViewCallback drawViewCallback;
    protected DuobeiNativeViewCallback.PPTPageCallback pptPageCallback;
    private final DuobeiNativeViewNew board;

    public BasePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        board = new DuobeiNativeViewNew(context);
        addView(board, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        drawViewCallback = board;
        pptPageCallback = board;
    }

    public abstract void setPlayer(BasePlayer player);

    public DuobeiNativeViewCallback.DrawViewCallback getDuobeiDrawView() {
        return drawViewCallback;
    }

    public void setPlayerBackground(int resid) {
        setBackgroundResource(resid);
    }

    public void destory() {
        board.onDestory();
    }

    /** Picture of one slide of a courseware document (uuid). */
    protected String slideUrl(String uuid, int slide) {
        return Constants.IMAGE_URL_HEADER_1 + uuid + "/" + slide + ".jpg";
    }

    @Override
    public void setBeforePpt(int uuid, int slidenum) {
        drawViewCallback.drawclean();
    }

    @Override
    public void refreshPPT(String uuid, int slide, boolean newPpt) {
        if (newPpt) {
            pptPageCallback.pptChanged(slide, slideUrl(uuid, slide));
        } else {
            pptPageCallback.slideChange(slide, slideUrl(uuid, slide));
        }
    }

    @Override
    public void pptScroll(Double offset) {
        board.setScrollY((int) (offset * getHeight()));
    }

    @Override
    public void presentationClean() {
        drawViewCallback.drawclean();
    }

    @Override
    public void presentationDrawLine(ArrayList list, int color) {
        drawViewCallback.drawLine((ArrayList<DrawPointBean>) list, color);
    }

    @Override
    public void presentationDrawText(DrawTextBean textBean) {
        drawViewCallback.drawText(textBean);
    }
}
