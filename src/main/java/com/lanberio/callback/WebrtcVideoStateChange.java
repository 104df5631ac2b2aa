/*
 * Callback receiving a camera-list bean whenever video state changes.
 */
package com.lanberio.callback;

import com.lanberio.bean.WebrtcCamerListBean;

public interface WebrtcVideoStateChange {
    void onVideoSateChange(WebrtcCamerListBean bean);
}
