/*
 * Callbacks for interactive room events: camera-list id, video server parameters, mic audit
 * requests and cancellations, thumbs-up counts, Q&A nodes, and camera-list beans.
 */
package com.lanberio.callback;

import com.lanberio.bean.WebrtcCamerListBean;

public interface WebrtcInteractC_Callback {


    void setJoinCameraListId(String cameralistid);

    void setVideoServerInfo(String params);

    /**
     * One method covers both a mic request and its cancellation, told apart by iscancel.
     */
    public void setMicAuditReqCallback(boolean iscancel, final int userid);

    void parseThumbsUp(int thumbsUpCount, String conferenceCode);


    void parseQACallback(int questionNodeId, String questionNode);

    public void parseCarmeListCallback(WebrtcCamerListBean bean);
}
