package com.lanberio.player.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.lanberio.bean.DrawTextBean;
import com.lanberio.callback.DuobeiNativeViewCallback;

import java.util.ArrayList;

/** Stand-in for the live-class SDK's BasePlayerView (not served): the player's slide view. */
public abstract class BasePlayerView extends RelativeLayout implements PlayerViewListener {
    protected DuobeiNativeViewCallback.DrawViewCallback drawViewCallback;
    protected DuobeiNativeViewCallback.PPTPageCallback pptPageCallback;

    public BasePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void setPlayer(BasePlayer player);

    public DuobeiNativeViewCallback.DrawViewCallback getDuobeiDrawView() {
        return drawViewCallback;
    }

    public void setPlayerBackground(int resid) {
        setBackgroundResource(resid);
    }

    public void destory() {
    }

    @Override
    public void setBeforePpt(int uuid, int slidenum) {
    }

    @Override
    public void refreshPPT(String uuid, int slide, boolean newPpt) {
    }

    @Override
    public void pptScroll(Double offset) {
    }

    @Override
    public void presentationClean() {
    }

    @Override
    public void presentationDrawLine(ArrayList list, int color) {
    }

    @Override
    public void presentationDrawText(DrawTextBean textBean) {
    }
}
