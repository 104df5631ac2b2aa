/*
 * Callback contract for a screen-casting flow, where each event carries the VideoEntity it
 * concerns. It extends Serializable so implementations can be passed wherever a serializable
 * object is required.
 */
package service.tsui.view.listener;

import component.toolkit.bean.ThrowScreenSearchDetailBean;
import component.toolkit.bean.VideoEntity;

import java.io.Serializable;

public interface OnThrowScreenListener extends Serializable {
    void onStartThrowScreen(VideoEntity videoEntity, ThrowScreenSearchDetailBean mSearchDetailBean);

    void onConfigurationChanged(VideoEntity videoEntity);

    void onThrowScreenProgress(VideoEntity videoEntity);

    void onThrowScreenComplete(VideoEntity videoEntity);

    void onThrowScreenExit(VideoEntity videoEntity);

    void changeScreenOrientation(boolean flag, VideoEntity videoEntity);
}
