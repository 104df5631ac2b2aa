/*
 * A web fragment for the live introduction page that acts as the bridge's view. Calls from the
 * page under the bridge handler name are forwarded to the bridge by reflection. The resulting
 * playVideo callback is passed on to the registered VideoInfoListener. Other handler names, and
 * any exception while routing, fall through to the base fragment.
 */
package zgxt.business.live.beforeclass.presentation.view.fragment;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;

import service.extension.web.BaseWebFragment;

import zgxt.business.live.beforeclass.presentation.view.bridge.BeforeClassBridge;
import zgxt.business.live.beforeclass.presentation.view.callback.BeforeClassView;
import zgxt.business.live.beforeclass.presentation.view.widget.VideoInfoListener;

/**
 *    直播简介页面
 */
public class BeforeClassFragment extends BaseWebFragment implements BeforeClassView {
    private VideoInfoListener videoInfoListener;

    @Override
    protected void initArguments(Bundle arguments) {
        super.initArguments(arguments);
    }

    @Override
    public String onExtraBridge(String handlerName, String action, boolean isFromCache, String methodName, String param, JSONObject handlerParam) {
        try {

            // A match returns the bridge's result directly, even when it is null; only an
            // exception here reaches the base handler below.
            if (BeforeClassBridge.HANDLE_NAME.equals(handlerName)) {
                return (String) BeforeClassBridge.HANDLE_METHOD.invoke(null, action, isFromCache, methodName, param, handlerParam, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onExtraBridge(handlerName, action, isFromCache, methodName, param, handlerParam);
    }



    /**
     * Returns the listener set through setVideoInfoListener, or null before one is set.
     */
    public VideoInfoListener addHeaderView() {
        return videoInfoListener;
    }

    public void setVideoInfoListener(VideoInfoListener listener) {
        this.videoInfoListener = listener;
    }

    @Override
    public void playVideo(String videoId, String uid, String mediaId, String title, String videoUrl, String cover, int duration, boolean isFree) {
        // Video info is dropped when no listener has been registered.
        if (addHeaderView() != null) {
            addHeaderView().onVideoInfo(videoId, uid, mediaId, title, videoUrl, cover, duration,isFree);
        }
    }
}
