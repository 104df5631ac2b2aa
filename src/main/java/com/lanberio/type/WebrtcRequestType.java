/*
 * String names for WebRTC camera invitations and RPC requests.
 */
package com.lanberio.type;

/**
 * Names do not always match values: CAMEA_CLOSE_VIDEO holds "CameraInviteDecide", and
 * FETCH_QA_DATA holds "customListFetch".
 */
public class WebrtcRequestType {

    //老师邀请学生COMMON_RPC_WEBRTC_CLIENT_REQUEST
    public static final String CAMEA_INVITE_JOIN = "CameraInviteJoin";

    //老师离开是COMMON_RPC_WEBRTC_CLIENT_REQUEST
    public static final String CAMEA_INVITE_LEAVE = "CameraInviteLeave";


    //学生同意或拒绝连麦 COMMON_RPC_WEBRTC_SERVER_REQUEST_PREX + WEBRTC_API_CAMERA_DECIDE

    public static final String CAMEA_CLOSE_VIDEO = "CameraInviteDecide";

    //断线重新拿连麦状态 COMMON_RPC_WEBRTC_SERVER_REQUEST_PREX + WEBRTC_API_CAMERA_STAT
    //老師為接收者，學生刷新老師关闭视频状态
    //学生为接收者，老師答應學生連麥，學生收到CAMEA_SCREEN_INDEX通知
    public static final String CAMEA_INVITE_STAT = "CameraInviteStat";



    /*===============COMMON_RPC_WEBRTC_SERVER_REQUEST_PREX================*/
    //学生点赞（举手）
    public static final String ThumbsUp = "ThumbsUp";

    public static final String FETCH_QA_DATA = "customListFetch";
}
