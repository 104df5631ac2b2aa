/*
 * Entry point for live streaming features. It initializes the DBYHelper SDK, picks a LiveLauncher
 * by integer type to open a live room or a playback, forwards share requests to a LiveShareService
 * injected by ARouter, and starts a LiveStateService fetched from ARouter by path. Instances come
 * from a lazily created singleton whose constructor performs the injection.
 */
package service.live;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanberio.common.DBYHelper;

import service.live.route.DuobeiLiveLauncher;
import service.live.route.LiveLauncher;
import service.live.service.LiveShareService;
import service.live.service.LiveStateService;
import service.live.strategy.LiveType;

public class LiveManager {

    private static LiveManager instance;
    /**
     * Filled by ARouter.inject in the constructor from the /liveshare/share route; shareLive calls
     * it directly.
     */
    @Autowired(name = "/liveshare/share")
    protected LiveShareService shareService;
    protected LiveStateService stateService;

    private LiveManager() {

        ARouter.getInstance().inject(this);
    }

    /**
     * Created on the first call and reused afterwards.
     */
    public static LiveManager getInstance() {
        if (instance == null) {
            instance = new LiveManager();
        }
        return instance;
    }


    /**
     * Forwards the two boolean flags to DBYHelper.initDBY unchanged.
     */
    public void initLiveSdk(Context context) {
        DBYHelper.getInstance().initDBY(context, false, true);
    }

    /**
     * 直播入口
     *
     * @param liveType   直播类型，0为多贝直播
     * @param params     直播参数
     */
    public String openLive(int liveType, String... params) {
        LiveLauncher launcher = getLauncher(liveType);
        // An unknown type yields an error message instead of launching; otherwise the launcher's
        // own status string is returned.
        return (launcher != null) ? launcher.launchLive(params) : "直播类型LiveType错误";
    }


    /**
     * 直播回放入口
     *
     * @param type            直播类型，0为多贝直播
     * @param params
     */
    public String openPlayback(int type, String... params) {
        LiveLauncher launcher = getLauncher(type);
        return (launcher != null) ? launcher.launchPlayback(params) : "直播类型LiveType错误";
    }

    /**
     * Only LiveType.DUOBEI maps to a launcher, and a new DuobeiLiveLauncher is made per call; any
     * other value returns null.
     */
    public LiveLauncher getLauncher(int type) {
        LiveLauncher launcher = null;
        switch (type) {
            case LiveType.DUOBEI:
                launcher = new DuobeiLiveLauncher();
                break;
        }
        return launcher;
    }


    /**
     * 分享
     */
    public void shareLive(Activity activity, String[] content) {
        shareService.shareMsg(activity, content);
    }

    /**
     * 开启直播状态服务
     */
    public void startLiveState() {
        // Looks the service up by route path on every call, replacing any earlier stateService
        // reference, then starts it.
        stateService = (LiveStateService) ARouter.getInstance().build("/livestate/state").navigation();
        stateService.start();
    }
}
