/*
 * Bridges the video-manager interface to VideoApi. One path checks a watch interval and uploads it
 * as a play record. The other fetches video details and copies them into the shared VideoEntity
 * type.
 */
package com.zallalix.app.base.businessimpl;

import business.interfaces.IVideoManger;

import component.toolkit.bean.VideoEntity;
import component.toolkit.utils.LogUtils;
import component.toolkit.utils.ToastUtils;

import zgxt.business.mediaplay.video.provider.api.VideoApi;
import zgxt.business.mediaplay.video.data.model.VideoInfoEntity;

/**
 * Desc    : 视频管理类
 */

public class VideoManagerImpl implements IVideoManger {

    /**
     * Holds the entity built by the latest successful fetch callback.
     */
    private VideoEntity videoEntity = null;

    @Override
    public void uploadVideoHistory(String cmid, String classId, String studentNo, long startTime, long endetime, long videoLength) {
        // Both times are divided by 1000 (milliseconds to whole seconds) before checking. For
        // example, 5000 and 5900 both become 5, so that pair is rejected as empty.
        long start = startTime / 1000l;
        long end = endetime / 1000l;
        if (end <= start) {
            LogUtils.e("时间非法");
            return;
        }
        // Spans of 43200 seconds (12 hours) or more are dropped without upload.
        if ((end - start) >= 12 * 60 * 60) {
            LogUtils.e("时间非法，超过12小时了");
            return;
        }
        VideoApi.uploadRecord(cmid, classId, studentNo, start, end, videoLength);
    }


    @Override
    public synchronized VideoEntity getVideoPlayInfo(String cmid, String classId) {
        // Cleared first, so the result is null unless onSuccess sets a new entity before
        // fetchVideoInfo returns (it fetches on the calling thread). Players call this on worker
        // threads, so calls take turns on the shared field.
        videoEntity = null;
        VideoApi.fetchVideoInfo(cmid, classId, new IVideoInfoCallBack<VideoInfoEntity>() {
            @Override
            public void onSuccess(VideoInfoEntity videoInfoEntity) {
                // A null result leaves the field null, so the caller sees null just as on failure.
                if (videoInfoEntity != null) {
                    videoEntity = new VideoEntity();
                    videoEntity.setId(videoInfoEntity.getId());
                    videoEntity.setMediaId(videoInfoEntity.getId());
                    videoEntity.setUrl(videoInfoEntity.getUrl());
                    videoEntity.setSize(videoInfoEntity.getVideoSize());
                    videoEntity.setPlayPosition(videoInfoEntity.getProgress());
                    videoEntity.setMediaTitle(videoInfoEntity.getVideoTitle());
                    videoEntity.setAuditionTime(videoInfoEntity.getAudition_time());
                    videoEntity.setIsAudition(videoInfoEntity.getIs_audition());
                    videoEntity.setShare(videoInfoEntity.getShare());
                }
            }

            @Override
            public void onFailed(Exception e) {
                // Failure only shows the exception message as a toast; the method still returns
                // null.
                ToastUtils.t(e.getMessage());
            }
        });
        return videoEntity;
    }
}
