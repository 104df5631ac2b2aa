/*
 * Web fragment that hosts the benefits detail page and serves its "MediaHandler" bridge calls.
 * onExtraBridge invokes the bridge's reflective handle method with this fragment as the view. The
 * bridge then calls back into playVideo, which forwards the request to the VideoInfoLoader set
 * through setBenefitsWidget.
 */
package zgxt.business.member.benefits.detail.presentation.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;

import service.extension.web.BaseWebFragment;

import zgxt.business.member.benefits.detail.presentation.view.contract.BenefitsDetailView;
import zgxt.business.member.benefits.detail.presentation.view.bridge.BenefitsVideoDetailBridge;
import zgxt.business.member.benefits.list.presentation.view.widget.VideoInfoLoader;

public class MemberBenefitsDetailFragment extends BaseWebFragment implements BenefitsDetailView {

    private VideoInfoLoader benefitsWidget;

    @Override
    public String onExtraBridge(String handler, String action, boolean isSync,
                                String callbackId, String callbackFunction, JSONObject params) {
        try {
            // For a matching handler, the bridge's result is returned even when it is null, and
            // super is not consulted. Only when the invoke throws does the call fall through to
            // super after printing the trace.
            if (BenefitsVideoDetailBridge.HANDLE_NAME.equals(handler)) {
                return (String) BenefitsVideoDetailBridge.HANDLE_METHOD.invoke(null,
                        action, isSync, callbackId, callbackFunction, params,this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.onExtraBridge(handler, action, isSync,
                callbackId, callbackFunction, params);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container,savedInstanceState);
    }

    /**
     * Returns the widget stored by setBenefitsWidget, or null if none has been set.
     */
    public VideoInfoLoader addHeaderView() {
        return benefitsWidget;
    }

    public void setBenefitsWidget(VideoInfoLoader benefitsWidget) {
        this.benefitsWidget = benefitsWidget;
    }

    @Override
    public void playVideo(String resourceId, boolean isFree, String videoId,
                          String videoSize, String videoType, String coverImg, String videoTitle) {
        // Playback requests are dropped until setBenefitsWidget has been called. resourceId and
        // videoTitle are not passed on.
        if (null != addHeaderView()){
            addHeaderView().loadVideoInfo(isFree, videoId, videoSize, videoType, coverImg);
        }
    }
}
