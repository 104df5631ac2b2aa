/*
 * Starts playback of a column from a routed parameter map. It reads the album id, an optional
 * audio id and an optional sort order, then hands them to the player obtained through
 * BusinessTransfer. An empty map, a missing album id or an unusable order each end in a toast
 * instead of playback.
 */
package zgxt.business.mediaplay.router;

import android.text.TextUtils;

import business.interfaces.BusinessTransfer;

import component.toolkit.utils.ToastUtils;

import java.util.Map;

/**
 * 路由播放
 */
public class RouterPlay {
    public static final String PARAM_ALBUM_ID = "albumId";
    public static final String PARAM_AUDIO_ID = "audioId";
    /**
     * The value under "sort" must parse as an int, for example "1", or playback is refused.
     */
    public static final String PARAM_OEDER = "sort";

    public static void actionDeliver(Map<String, String> param) {
        if (param != null && param.size() > 0) {
            // Empty defaults make absent keys behave like keys mapped to empty values; a null
            // value also counts as empty for TextUtils.isEmpty.
            String colId = "";
            String audioId = "";
            String order = "";
            if (param.containsKey(PARAM_ALBUM_ID)) {
                colId = param.get(PARAM_ALBUM_ID);
            }

            if (param.containsKey(PARAM_AUDIO_ID)) {
                audioId = param.get(PARAM_AUDIO_ID);
            }

            if (param.containsKey(PARAM_OEDER)) {
                order = param.get(PARAM_OEDER);
            }

            if (TextUtils.isEmpty(colId)) {
                ToastUtils.t("参数非法，播放失败");
                return;
            }

            // Without an order the overload taking no sort argument is used; audioId may still be
            // empty at this point.
            if (TextUtils.isEmpty(order)) {
                BusinessTransfer.$().getiPlayer().playColumn(colId, audioId, "");
            } else {
                // The broad catch handles a parse failure such as "asc", but also any exception
                // thrown inside playColumn, reporting both with the same toast.
                try {
                    BusinessTransfer.$().getiPlayer().playColumn(colId, audioId, Integer.parseInt(order), "");
                } catch (Exception ex) {
                    ToastUtils.t("参数非法，播放失败");
                }
            }
        } else {
            ToastUtils.t("参数非法，播放失败");
        }
    }
}
