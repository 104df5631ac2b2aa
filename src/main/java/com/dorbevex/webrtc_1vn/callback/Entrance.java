package com.dorbevex.webrtc_1vn.callback;

import com.lanberio.bean.AuthInfoBean;

/**
 * Contract between the room-entry view and its presenter.
 */
public interface Entrance {

    /**
     * One callback per room state or error reported while fetching room info.
     */
    interface ContractView {
        /**
         * 无人加入
         *
         * @param info
         */
        void classNoBodyJoin(AuthInfoBean info);

        /**
         * 2.点播，2.回放 中断
         *
         * @param info
         */
        void classTransPlaybackFailed(AuthInfoBean info);

        /**
         * 3.直播
         *
         * @param info
         */
        void classLiving(AuthInfoBean info);

        /**
         * 1.暖场视频播放--3
         *
         * @param info
         */
        void classTraningPlayback(AuthInfoBean info);

        /**
         * 2.点播 ，学生可观看使用
         *
         * @param info
         */
        void classCanPlayback(AuthInfoBean info);

        /**
         * 获取信息结束
         */
        void finishGetInfo();

        /**
         * 1.暖场视频播放 ，学生可观看使用
         *
         * @param info
         */
        void classNotBegin(AuthInfoBean info);

        /**
         * 服务器报错
         */
        void serverException();

        /**
         * 无法支持该 type
         *
         * @param code
         */
        void unsupportType(int code);

        /**
         * 返回空info
         *
         * @param code
         */
        void classNullAuthInfo(int code);

        /**
         * The invite code was rejected.
         */
        void inviteCodeError();

        /**
         * 课程状态 ：处理 1:1课程
         */
        void deal1v1Course();
    }

    /**
     * Fetches room info for a class name and invite code. Results go to the view set with
     * setContractView.
     */
    interface Presenter {

        void getRoomInfo(String className, String inviteCode);

        void setContractView(ContractView view);
    }
}
