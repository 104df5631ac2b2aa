/*
 * Coordinates the screen-casting UI. A single shared instance registers one callback with the
 * casting service in init. When a browse starts, it shows a device-picker dialog that matches the
 * current orientation, and after a device is picked it starts playback. Connect, progress,
 * completion and exit events are relayed to every registered OnThrowScreenListener, kept in a map
 * keyed by the registering context and listener. Orientation and back-press handling find a
 * RealThrowScreenView by id inside the top activity's content frame.
 */
package service.tsui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import component.toolkit.bean.ThrowScreenSearchDetailBean;
import component.toolkit.bean.VideoEntity;
import component.toolkit.utils.App;
import component.toolkit.utils.LogUtils;
import component.toolkit.utils.ScreenUtils;
import component.toolkit.utils.ToastUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import service.interfaces.zgxt.IThrowScreenService;
import service.interfaces.zgxt.ZgxtServiceTransfer;
import service.tsui.view.dialog.ThrowScreenExitDialog;
import service.tsui.view.dialog.ThrowScreenLandscapeDialog;
import service.tsui.view.dialog.ThrowScreenVerticalDialog;
import service.tsui.view.listener.OnThrowScreenListener;

import uniform.custom.activitystack.ActivityStack;

public class ThrowScreenViewManager {
    private static ThrowScreenViewManager instance;
    public static ThrowScreenViewManager getInstance() {
        // Created on the first call; every later call returns the same object, so the dialogs,
        // pending video and listener map below are shared by all callers.
        if (instance == null) {
            instance = new ThrowScreenViewManager();
        }
        return instance;
    }

    private ThrowScreenLandscapeDialog landscapeDialog;
    private ThrowScreenVerticalDialog verticalDialog;
    /**
     * Set by onBrowseStart; device selection in either dialog connects only when this is non-null
     * and has a non-empty URL.
     */
    private VideoEntity prepareConnectEntity;
    /**
     * Keys are built in addOnThrowScreenListener, so adding the same listener again from the same
     * context replaces the earlier entry instead of duplicating it.
     */
    private ArrayMap<String, OnThrowScreenListener> onThrowScreenListenerList = new ArrayMap<>();

    public void init() {
        // Until this runs, none of the callbacks in onThrowingScreenClick fire, so no dialog opens
        // and no listener is notified of casting events.
        ZgxtServiceTransfer.$().getThrowScreenService().addOnThrowingScreenListener(onThrowingScreenClick);

    }


    /**
     * Static and independent of the instance: it raises the casting view above its siblings in the
     * top activity's content frame and pushes the new device data into it. It does nothing when
     * there is no top activity or no such view.
     */
    public static void updateThrowScreenByLandscape(ThrowScreenSearchDetailBean searchData) {
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (activity != null) {
            FrameLayout decorView = (FrameLayout) activity.findViewById(android.R.id.content);
            RealThrowScreenView throwScreenView = (RealThrowScreenView) decorView.findViewById(R.id.fl_real_throw_screen_view);
            if (throwScreenView != null) {
                throwScreenView.bringToFront();
                throwScreenView.updateThrowScreenView(searchData);
            }

        }
    }

    /**
     * 转屏
     * @param throwScreenContainerLL 转屏容器
     * @param isLandscape 是否转屏
     */
    public void changeOrientation(Activity activity, ViewGroup throwScreenContainerLL, boolean isLandscape) {
        // A null or empty container is ignored for both orientations.
        if (throwScreenContainerLL != null && throwScreenContainerLL.getChildCount() > 0) {
            if (isLandscape) {
                // Only the first ThrowScreenContainer child is used, and its first child is taken
                // as the casting view. The method returns after that one container whether or not
                // a view was found; with no container the loop ends without action.
                for (int i = 0; i < throwScreenContainerLL.getChildCount(); i++) {
                    if (throwScreenContainerLL.getChildAt(i) instanceof ThrowScreenContainer) {
                        RealThrowScreenView realThrowScreenView  = (RealThrowScreenView) ((ThrowScreenContainer) throwScreenContainerLL.getChildAt(i)).getChildAt(0);
                        if (realThrowScreenView != null) {
                            realThrowScreenView.changeOrientation(isLandscape, true);
                        }
                        return;
                    }
                }
            } else {
                // For portrait the view is looked up by id in the content frame instead. Listeners
                // are told to switch to portrait even when that view is not found.
                FrameLayout decorView = (FrameLayout) activity.findViewById(android.R.id.content);
                RealThrowScreenView throwScreenView = (RealThrowScreenView) decorView.findViewById(R.id.fl_real_throw_screen_view);
                if (throwScreenView != null) {
                    throwScreenView.changeOrientation(isLandscape, true);
                }
                changeScreenOrientation(false);
            }

        }
    }

    /**
     * 转屏
     * @param isLandscape 是否转屏
     */
    public void changeScreenOrientation(boolean isLandscape) {
        // The video is read once before the loop, so every listener receives the same entity.
        VideoEntity videoEntity = ZgxtServiceTransfer.$().getThrowScreenService().getThrowScreenVideoEntity();
        for (String key : onThrowScreenListenerList.keySet()) {
            onThrowScreenListenerList.get(key).changeScreenOrientation(isLandscape, videoEntity);
        }
    }

    /**
     * 投屏视图在最上层时，将返回键交给它处理
     * @return 投屏视图是否处理了返回键
     */
    public boolean changeOrientationByBackPress(Activity activity) {
        if (activity != null) {
            FrameLayout decorView = (FrameLayout) activity.findViewById(android.R.id.content);
            View view = decorView.findViewById(R.id.fl_real_throw_screen_view);
            // Back is handed to the casting view only when it is the last child of the content
            // frame, i.e. drawn on top. If another view was added after it, the last child differs
            // and false is returned so the activity handles back itself.
            if (decorView.getChildCount() > 0) {
                View childView = decorView.getChildAt(decorView.getChildCount() - 1);
                if (view != null && view.equals(childView) && childView instanceof RealThrowScreenView) {
                    return ((RealThrowScreenView) view).changeOrientationByBackPress();
                }
            }
        }
        return false;
    }


    /**
     * 横竖屏变换时通知所有监听
     */
    public void configurationChanged() {
        // Same single read as changeScreenOrientation; each listener gets the entity read before
        // the loop.
        VideoEntity videoEntity = ZgxtServiceTransfer.$().getThrowScreenService().getThrowScreenVideoEntity();
        for (String key : onThrowScreenListenerList.keySet()) {
            onThrowScreenListenerList.get(key).onConfigurationChanged(videoEntity);
        }
    }

    /**
     * 添加View的监听
     * @param onThrowScreenListener OnThrowScreenListener
     */
    public void addOnThrowScreenListener(Context context, OnThrowScreenListener onThrowScreenListener) {
        // Example: a context of class PlayerActivity with hash 1234 and a listener with hash 99
        // gives the key "PlayerActivity123499". removeThrowScreenListener matches on the
        // "PlayerActivity1234" part.
        String key = context.getClass().getSimpleName() + context.hashCode() + onThrowScreenListener.hashCode();
        onThrowScreenListenerList.put(key, onThrowScreenListener);
    }

    /**
     * 移除view-listener
     * @param context 移除以该 context 添加的所有监听
     */
    public void removeThrowScreenListener(Context context) {
        // The prefix is built exactly as in addOnThrowScreenListener without the listener hash, so
        // a contains match removes every listener added with this context.
        String className = context.getClass().getSimpleName() + context.hashCode();
        if (onThrowScreenListenerList != null) {
            // Entries are removed through the iterator rather than the map, so removal happens
            // during the walk without breaking it.
            Iterator<Map.Entry<String, OnThrowScreenListener>> iterator = onThrowScreenListenerList.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, OnThrowScreenListener> entry = iterator.next();
                LogUtils.e("***removeThrowScreenListener : "+entry.getKey());
                if (entry.getKey().contains(className)) {
                    LogUtils.e("***----------------------- : "+entry.getKey());
                    iterator.remove();
                }
            }
        }

    }

    /**
     * Handed to the service once in init. It reads and writes the manager's prepareConnectEntity,
     * both dialog fields and the listener map.
     */
    IThrowScreenService.OnThrowingScreenListener onThrowingScreenClick = new IThrowScreenService.OnThrowingScreenListener() {
        @Override
        public void onStartLoading() {
        }

        @Override
        public void onBrowseStart(VideoEntity videoEntity) {
            // Stored before the dialog opens so that device selection inside the dialog can check
            // it.
            prepareConnectEntity = videoEntity;
            // The orientation from application resources decides which dialog is created; each
            // browse start builds a new one.
            if (App.getInstance().app.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                showLandscapeListDialog();
            } else {
                showVerticalListDialog();
            }

        }

        @Override
        public void onBrowseStop() {

        }

        @Override
        public void onSearchSuccess(List<ThrowScreenSearchDetailBean> throwScreenSearchDetailBeans) {

            // Results go only to the dialog for the current orientation; if that dialog was never
            // created, the results are dropped.
            if (ScreenUtils.isLandscape()) {
                if (landscapeDialog != null) {
                    // The service's current connected-device data is passed along with the list.
                    landscapeDialog.setScreenListData(throwScreenSearchDetailBeans, ZgxtServiceTransfer.$().getThrowScreenService().getConnectDeviceData());
                }
            } else {
                if (verticalDialog != null) {
                    verticalDialog.setScreenListData(throwScreenSearchDetailBeans, ZgxtServiceTransfer.$().getThrowScreenService().getConnectDeviceData());
                }
            }
        }

        @Override
        public void onSearchError(String message) {
            if (ScreenUtils.isLandscape()) {
                if (landscapeDialog != null) {
                    // On error the dialog receives a null list and null device data.
                    landscapeDialog.setScreenListData(null, null);
                }
            } else {
                if (verticalDialog != null) {
                    verticalDialog.setScreenListData(null, null);
                }
            }
        }

        @Override
        public void onConnectSuccess(ThrowScreenSearchDetailBean result, VideoEntity videoEntity) {
            // Both the device and the video are required; then playback starts through the service
            // and each listener is told casting began on that device.
            if (result != null && videoEntity != null) {
                ZgxtServiceTransfer.$().getThrowScreenService().play(2, false, videoEntity);
                for (String key : onThrowScreenListenerList.keySet()) {
                    onThrowScreenListenerList.get(key).onStartThrowScreen(videoEntity, result);
                }
            }
        }

        @Override
        public void onConnectError(String response) {
            ToastUtils.t("连接失败，请重新连接");
        }

        @Override
        public void onDisconnect(String message) {
        }

        @Override
        public void onPlayStart() {

        }

        @Override
        public void onPlayPause() {

        }

        @Override
        public void onPlayExit() {
            // Both dialogs are dismissed because either one may be showing.
            dismissLandscapeListDialog();
            dismissVerticalListDialog();
        }

        @Override
        public void onPlayComplete() {
            VideoEntity videoEntity = ZgxtServiceTransfer.$().getThrowScreenService().getThrowScreenVideoEntity();
            // Listeners are notified and dialogs closed only while the service still returns a
            // video.
            if (videoEntity != null) {
                for (String key : onThrowScreenListenerList.keySet()) {
                    onThrowScreenListenerList.get(key).onThrowScreenComplete(videoEntity);
                }
                dismissLandscapeListDialog();
                dismissVerticalListDialog();
            }
        }

        @Override
        public void onPlayError(String response) {

        }

        @Override
        public void onPlayPositionUpdate(long current, long total) {
            // current and total are not passed on; listeners receive only the video entity.
            VideoEntity videoEntity = ZgxtServiceTransfer.$().getThrowScreenService().getThrowScreenVideoEntity();
            if (videoEntity != null) {
                for (String key : onThrowScreenListenerList.keySet()) {
                    onThrowScreenListenerList.get(key).onThrowScreenProgress(videoEntity);
                }
            }
        }
    };

    public void showLandscapeListDialog(){
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if(activity != null) {
            // Replaces the stored reference, so later search results and dismissals go to this
            // newest dialog.
            landscapeDialog =new ThrowScreenLandscapeDialog(activity);
            landscapeDialog.setShowThrowScreenList();
            landscapeDialog.show();
            landscapeDialog.setOnItemListener(new ThrowScreenLandscapeDialog.OnItemClickListener() {
                @Override
                public void onSelectDevice(ThrowScreenSearchDetailBean throwScreenSearchDetailBean) {
                    // Without a pending video with a URL, a connection-failure toast is shown
                    // instead of connecting.
                    if (prepareConnectEntity != null && !TextUtils.isEmpty(prepareConnectEntity.getUrl())) {
                        ZgxtServiceTransfer.$().getThrowScreenService().connect(throwScreenSearchDetailBean);
                    } else {
                        ToastUtils.t("连接失败，请重新连接");
                    }
                }
            });
        }
    }

    public void showVerticalListDialog(){
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if(activity != null) {
            // Built like the landscape dialog but without the setShowThrowScreenList call.
            verticalDialog =new ThrowScreenVerticalDialog(activity);
            verticalDialog.show();
            verticalDialog.setOnItemListener(new ThrowScreenVerticalDialog.OnItemClickListener() {
                @Override
                public void onSelectDevice(ThrowScreenSearchDetailBean throwScreenSearchDetailBean) {
                    if (prepareConnectEntity != null && !TextUtils.isEmpty(prepareConnectEntity.getUrl())) {
                        ZgxtServiceTransfer.$().getThrowScreenService().connect(throwScreenSearchDetailBean);
                    } else {
                        ToastUtils.t("连接失败，请重新连接");
                    }
                }
            });
        }
    }

    public void dismissLandscapeListDialog(){
        if (landscapeDialog != null) {
            landscapeDialog.dismiss();
        }
    }

    public void dismissVerticalListDialog(){
        if (verticalDialog != null) {
            verticalDialog.dismiss();
        }
    }


    public void showThrowScreenExitDialog(){
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if(activity != null) {
            // The dialog cannot be cancelled by back or by an outside touch, so the user must pick
            // a button; only the positive button acts.
            new ThrowScreenExitDialog(activity).shouldCancelOnBackKeyDown(false).shouldCancelOnTouchOutside(false).setOnDialogClickListener(new ThrowScreenExitDialog.OnDialogClickListener() {
                @Override
                public void onPositiveClick(){
                    // Read before stop is called, so listeners get the entity as it was before
                    // stopping.
                    VideoEntity videoEntity = ZgxtServiceTransfer.$().getThrowScreenService().getThrowScreenVideoEntity();
                    ZgxtServiceTransfer.$().getThrowScreenService().stop();
                    for (String key : onThrowScreenListenerList.keySet()) {
                        onThrowScreenListenerList.get(key).onThrowScreenExit(videoEntity);
                    }
                }
            }).show();
        }
    }

    /**
     * 是否是横屏播放
     */
    public boolean isLandscape(Activity activity) {
        // True whenever the casting view is anywhere in the content frame, whatever its position;
        // the activity must be non-null.
        FrameLayout decorView = (FrameLayout) activity.findViewById(android.R.id.content);
        View view = decorView.findViewById(R.id.fl_real_throw_screen_view);
        return view != null;
    }

    /**
     * 停止播放
     */
    public void stopThrowScreen() {
        // Unlike the exit-dialog path, listeners are notified here before the service is stopped.
        VideoEntity videoEntity = ZgxtServiceTransfer.$().getThrowScreenService().getThrowScreenVideoEntity();
        if (onThrowScreenListenerList != null) {
            for (String key : onThrowScreenListenerList.keySet()) {
                onThrowScreenListenerList.get(key).onThrowScreenExit(videoEntity);
            }
        }
        ZgxtServiceTransfer.$().getThrowScreenService().stop();
    }
}
