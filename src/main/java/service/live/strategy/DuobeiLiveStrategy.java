/*
 * Turns a positional string array into an ARouter navigation to a live or playback screen. Each
 * entry method runs checkParams, then isBigScreen, then routes, and returns the check message to
 * the caller. params[0] picks the route: "big_screen_duobei" selects a big-screen page that takes
 * a URL and a nickname. Any other value selects a page that takes room id, uid, nickname, dby_kid
 * and dby_sub_kid.
 */
package service.live.strategy;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanberio.common.DBYHelper;

import java.util.Map;

/**
 * 多贝直播策略
 */

public class DuobeiLiveStrategy implements LiveStrategy {
    @Override
    public String goLivePage(String... params) {
        String errorMsg = checkParams(params);

        // Big-screen routes read params[1..2], so the array needs at least three entries. The
        // other branch reads up to params[5] and needs six.
        if (isBigScreen(params)) {
            ARouter.getInstance()
                    .build("/live/duobei/bigscreen/live")
                    .withString("big_screen_url", params[1])
                    .withString("dby_nickname", params[2])
                    .navigation();
        } else {
            ARouter.getInstance()
                    .build("/live/duobei/live")
                    .withString("dby_roomid", params[1])
                    .withString("dby_uid", params[2])
                    .withString("dby_nickname", params[3])
                    .withString("dby_kid", params[4])
                    .withString("dby_sub_kid", params[5])
                    .navigation();
        }
        return errorMsg;
    }

    @Override
    public String goPlaybackPage(String... params) {
        // Same check, branch and return contract as goLivePage; only the two route paths differ.
        String errorMsg = checkParams(params);

        if (isBigScreen(params)) {
            ARouter.getInstance()
                    .build("/live/duobei/bigscreen/playback")
                    .withString("big_screen_url", params[1])
                    .withString("dby_nickname", params[2])
                    .navigation();
        } else {
            ARouter.getInstance()
                    .build("/live/duobei/playback")
                    .withString("dby_roomid", params[1])
                    .withString("dby_uid", params[2])
                    .withString("dby_nickname", params[3])
                    .withString("dby_kid", params[4])
                    .withString("dby_sub_kid", params[5])
                    .navigation();
        }
        return errorMsg;
    }

    private boolean isBigScreen(String[] params) {
        // params[0] must be non-null because equals is called on it. The flag is also handed to
        // DBYHelper.switchDomain on every call, before navigation.
        boolean isBigScreen = params[0].equals("big_screen_duobei");
        DBYHelper.getInstance().switchDomain(isBigScreen);
        return isBigScreen;
    }

    public void shareParams(Map<String, String> params) {

    }

    private String checkParams(String[] params) {
        for (int i = 0; i < params.length; i++) {
            // Stops at the first null or empty entry, so {"x", "", null} gives "param[1]是空的null".
            // An empty array skips the loop and gets "参数ok".
            if (TextUtils.isEmpty(params[i])) {
                return "param[" + i + "]是空的null";
            }
        }
        return "参数ok";
    }

}
