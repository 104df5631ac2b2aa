/*
 * Web page activity for the route "/classics/details/webview" that shows a URL with the title,
 * header, share and refresh options taken from its intent extras. Bridge calls from the page with
 * handler "classics_detail" are passed to ClassicsDetailsBridge, with this activity as the view
 * that receives replies. Audio player callbacks are relayed to the page through onJsCallback,
 * using the JS function name from the "eventDispatchFunction" argument. The activity adds its
 * player listener and event listeners in initContent, onResume and onEvent, and removes them in
 * onDestroy.
 */
package zgxt.business.member.masterpiece.presentation.view.activity;

import android.content.Intent;

import business.interfaces.BusinessTransfer;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;

import component.event.EventDispatcher;
import component.event.EventMessage;

import service.extension.web.BaseWebActivity;
import service.interfaces.ServiceTransfer;
import service.media.model.AudioTile;
import service.media.protocol.OnPlayerEventListener;
import service.media.protocol.PlayerEventAdapter;

import zgxt.business.member.masterpiece.presentation.view.bridge.ClassicsDetailsBridge;
import zgxt.business.member.masterpiece.presentation.view.contract.MasterpieceView;
import uniform.custom.constants.EventConstants;

/**
 * 经典详情
 */

@Route(path = "/classics/details/webview")
public class ClassicsDetailsActivity extends BaseWebActivity implements MasterpieceView {
    /**
     * These fields are filled by the generated injector during initContent; string fields stay
     * null when their extra is absent.
     */
    @Autowired(name = "title")
    protected String pageTitle;
    @Autowired(name = "url")
    protected String url;
    @Autowired(name = "refresh")
    protected boolean refresh;
    @Autowired(name = "login")
    protected boolean login;
    @Autowired(name = "share")
    protected boolean share;
    @Autowired(name = "head_color")
    protected String headColor;
    @Autowired(name = "hideheader")
    protected boolean hideHeader = false;


    @Override
    protected String getTitleText() {
        return pageTitle;
    }

    @Override
    protected boolean hasShareButton() {
        return share;
    }

    @Override
    protected boolean hasHeader() {
        return hideHeader;
    }

    @Override
    protected boolean isRefreshAllowed() {
        return refresh;
    }

    @Override
    protected String getUrl2() {
        return url;
    }

    @Override
    protected String getHeadColor() {
        return headColor;
    }

    /**
     * A matching handler is run by reflection, and its return value is returned directly, even
     * when it is null, so super is skipped for it. Any exception is printed and falls through to
     * super, including the NullPointerException raised when HANDLE_METHOD is null.
     */
    @Override
    public String onExtraBridge(String handler, String action, boolean isSync, String callbackId, String callbackFunction, JSONObject params) {
        try {
            if (ClassicsDetailsBridge.HANDLE_NAME.equals(handler)) {
                return (String) ClassicsDetailsBridge.HANDLE_METHOD.invoke(null, action, isSync, callbackId, callbackFunction, params, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onExtraBridge(handler, action, isSync, callbackId, callbackFunction, params);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume: it shows the quick-play bar and adds the player listener again.
        ServiceTransfer.$().getQuickPlay().showQuick(this, true);
        BusinessTransfer.$().getiPlayer().addOnPlayerEventListener(playerListener);
    }

    @Override
    protected void initContent(Intent savedInstanceState) {
        // Injection runs before super.initContent, so the extras are already in the fields when
        // the base class setup runs.
        ARouter.getInstance().inject(this);
        // 44: show the audio float bar, 45: re-attach the player listener
        EventDispatcher.getInstance().addEventListener(EventConstants.EVENT_SAVE_LAST_COL_DATA, this);
        // Both registrations are undone in onDestroy, and onEvent handles both event types.
        EventDispatcher.getInstance().addEventListener(EventConstants.EVENT_SERVICE_STARTED_STATE, this);
        super.initContent(savedInstanceState);
    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    @Override
    public void onShareClicked() {
        super.onShareClicked();
        // An empty string is used when the page passed no dispatch function name.
        String func = getArg("eventDispatchFunction", "");
        eventDispatch(func, "setShare", null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventDispatcher.getInstance().removeEventListener(EventConstants.EVENT_SAVE_LAST_COL_DATA, this);
        EventDispatcher.getInstance().removeEventListener(EventConstants.EVENT_SERVICE_STARTED_STATE, this);
        // This reverses the quick-play display and the listener added in onResume and onEvent.
        ServiceTransfer.$().getQuickPlay().hideQuick(this);
        BusinessTransfer.$().getiPlayer().removeOnPlayerEventListener(playerListener);
    }

    /**
     * Each callback sends an event name to the page's dispatch function, along with the track id,
     * or an empty string for onMessage.
     */
    OnPlayerEventListener playerListener = new PlayerEventAdapter() {
        @Override
        public void onTrackChanged(AudioTile tile) {
            super.onTrackChanged(tile);
            ServiceTransfer.$().getQuickPlay().showQuick(ClassicsDetailsActivity.this, true);
        }

        @Override
        public void onMessage(String message) {
            super.onMessage(message);
            String func = getArg("eventDispatchFunction", "");
            onJsCallback("onError", func, "");
        }

        @Override
        public void onTrackStarted(AudioTile tile) {
            super.onTrackStarted(tile);
            String func = getArg("eventDispatchFunction", "");
            onJsCallback("onStart", func, tile.mTrackId);
        }

        @Override
        public void onTrackPrepared(AudioTile tile) {
            super.onTrackPrepared(tile);
            String func = getArg("eventDispatchFunction", "");
            onJsCallback("onPaused", func, tile.mTrackId);
            // Once the track is prepared, if the current audition has ended, the page also
            // receives "onAuditionEnd" through onAgreed.
            if (BusinessTransfer.$().getiPlayer().isCurrentPlayingAuditionEnd()) {
                onAgreed();
            }
        }

        @Override
        public void onTrackCompleted(AudioTile tile) {
            super.onTrackCompleted(tile);
            String func = getArg("eventDispatchFunction", "");
            onJsCallback("onStop", func, tile.mTrackId);
        }

        @Override
        public void onTrackPaused(AudioTile tile) {
            super.onTrackPaused(tile);
            String func = getArg("eventDispatchFunction", "");
            onJsCallback("onCompletion", func, tile.mTrackId);
        }

        // Position updates are ignored, so the page gets no progress callbacks.
        @Override
        public void onTrackPositionChanged(AudioTile tile, int position, int duration) {
        }
    };

    /**
     * Sends "onAuditionEnd" with the kid of the item that is playing.
     */
    public void onAgreed() {
        String func = getArg("eventDispatchFunction", "");
        onJsCallback("onAuditionEnd", func, BusinessTransfer.$().getiPlayer().getPlayingKid());
    }

    @Override
    public void onEvent(EventMessage event) {
        super.onEvent(event);
        if (EventConstants.EVENT_SAVE_LAST_COL_DATA == event.getType()) {
            ServiceTransfer.$().getQuickPlay().showQuick(this, true);
        } else if (event.getType() == EventConstants.EVENT_SERVICE_STARTED_STATE) {
            // When the player service reports that it has started, the listener is added again.
            BusinessTransfer.$().getiPlayer().addOnPlayerEventListener(playerListener);
        }
    }
}
