/*
 * Turns a routed parameter map into a playback command on the shared playback manager: a pause key
 * pauses, a resume key calls playOrPause, and a null or empty map only shows a toast.
 */
package zgxt.business.mediaplay.router;

import component.toolkit.utils.ToastUtils;

import java.util.Map;

import zgxt.business.mediaplay.audio.play.backplay.PlayBackManager;

/**
 * 路由播放
 */
public class RouterControl {
    public static final String PARAM_PLAY_PAUSE = "pause";
    public static final String PARAM_PLAY_RESUME = "resume";

    public static void actionDeliver(Map<String, String> param) {
        if (param != null && param.size() > 0) {
            // Only the presence of a key matters and its value is ignored; pause wins when both
            // keys are present, and a map with neither key does nothing silently.
            if (param.containsKey(PARAM_PLAY_PAUSE)) {
                PlayBackManager.instance().pause();
            }else if (param.containsKey(PARAM_PLAY_RESUME)){
                PlayBackManager.instance().playOrPause();
            }
        } else {
            ToastUtils.t("参数非法，操作失败");
        }
    }
}
