/*
 * Holds play-history reporting for a video. The only logic present is a guard that logs an error
 * and returns when the entity, or any of its three ids, is missing.
 */
package service.tsui.view.presenter;

import android.text.TextUtils;

import component.toolkit.bean.VideoEntity;
import component.toolkit.utils.LogUtils;

public class UpdateProgressPresenter {

    private void reportPlayHitory(VideoEntity videoEntity, long playTime, long playDuration) {
        if (videoEntity == null || TextUtils.isEmpty(videoEntity.getkType()) || TextUtils.isEmpty(videoEntity.getKid()) || TextUtils.isEmpty(videoEntity.getCid())) {
            LogUtils.e("reportPlayHitory methods param illegal");
            return;
        }
    }

}
