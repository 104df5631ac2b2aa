/*
 * Launches Duobei live rooms and playbacks through ARouter. params[0] selects the mode:
 * "big_screen_duobei" routes to the big-screen page with params[1] as URL and params[2] as
 * nickname, and any other value routes to the standard page with room id, uid, nickname, kid and
 * sub kid taken from params[1] to params[5]. Both methods return the status string from
 * checkParams, and navigation happens whatever that string says.
 */
package service.live.route;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanberio.common.DBYHelper;

/**
 * 多贝直播入口
 */
public class DuobeiLiveLauncher implements LiveLauncher {
    @Override
    public String launchLive(String... params) {
        String msg = checkParams(params);
        // isBigScreen also switches the DBYHelper domain, so the domain is set before navigation
        // starts.
        if (isBigScreen(params)) {
            ARouter.getInstance().build("/live/duobei/bigscreen/live")
                    .withString("big_screen_url", params[1])
                    .withString("dby_nickname", params[2])
                    .navigation();
        } else {
            // The standard route reads six params; fewer throws ArrayIndexOutOfBoundsException.
            ARouter.getInstance().build("/live/duobei/live")
                    .withString("dby_roomid", params[1])
                    .withString("dby_uid", params[2])
                    .withString("dby_nickname", params[3])
                    .withString("dby_kid", params[4])
                    .withString("dby_sub_kid", params[5])
                    .navigation();
        }
        return msg;
    }

    @Override
    public String launchPlayback(String... params) {
        String msg = checkParams(params);
        if (isBigScreen(params)) {
            ARouter.getInstance().build("/live/duobei/bigscreen/playback")
                    .withString("big_screen_url", params[1])
                    .withString("dby_nickname", params[2])
                    .navigation();
        } else {
            ARouter.getInstance().build("/live/duobei/playback")
                    .withString("dby_roomid", params[1])
                    .withString("dby_uid", params[2])
                    .withString("dby_nickname", params[3])
                    .withString("dby_kid", params[4])
                    .withString("dby_sub_kid", params[5])
                    .navigation();
        }

        return msg;
    }

    private boolean isBigScreen(String[] params) {
        // params[0] must be non-null here, and an empty array throws before any route is built.
        boolean enableBigScreen = params[0].equals("big_screen_duobei");
        DBYHelper.getInstance().switchDomain(enableBigScreen);
        return enableBigScreen;
    }


    /**
     * Reports the first null or empty element by index; for example {"x", "", "a"} gives
     * "param[1]是空的null". An empty array passes as "参数ok".
     */
    private String checkParams(String[] params) {
        for (int i = 0; i < params.length; i++) {
            if (TextUtils.isEmpty(params[i])) {
                return "param[" + i + "]是空的null";
            }
        }
        return "参数ok";
    }

}
