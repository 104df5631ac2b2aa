/*
 * Opens live and playback pages through LiveManager, passing 0 as the first argument and returning
 * the string LiveManager gives back.
 */
package com.zallalix.app.base.serviceimpl;

import android.text.TextUtils;

import service.interfaces.ILive;
import service.live.LiveManager;

public class LiveImpl implements ILive {


    @Override
    public String goDuobeiLivePage(String [] liveInfos) {

        return LiveManager.getInstance().openLive(0,liveInfos);
    }

    @Override
    public String goDuobeiPlaybackPage(String[] liveInfos) {

       String isPageChange = LiveManager.getInstance().openPlayback(0,liveInfos);
       TextUtils.isEmpty(isPageChange);
        return isPageChange;
    }
}
