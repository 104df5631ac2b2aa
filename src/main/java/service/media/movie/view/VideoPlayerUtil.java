/*
 * Keeps at most one RealVideoPlayer in a static field and drives it from the page side. play
 * builds a fresh player inside a container after stopping the previous one, and the stop, pause
 * and release calls act on whatever player the field holds. The player view gets the fixed id
 * fl_real_player, and the orientation, back-press and landscape methods use that id to find it
 * again inside a container or the activity's content frame. Setting hasAnotherTask makes stopPlay,
 * pausePlay and releasePlay return at once; play, closeVideoWindow and the orientation methods
 * ignore it.
 */
package service.media.movie.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import component.toolkit.bean.VideoEntity;
import component.toolkit.utils.ScreenUtils;

import service.media.R;

public class VideoPlayerUtil {

    /**
     * The single current player. play sets it as its last step, and release and resetPlayer clear
     * it; null means no player is tracked.
     */
    private static RealVideoPlayer sRealVideoPlayer;

    static RealVideoPlayer getRealVideoPlayer() {
        return sRealVideoPlayer;
    }

    /**
     * Only forgets the reference; unlike resetPlayer it does not call stopSelf on the player.
     */
    static void release() {
        sRealVideoPlayer = null;
    }

    /**
     * 开始播放视频
     */
    static void play(ViewGroup content, Context context, VideoEntity info, String from) {
        // 每次播放时重置播放器
        resetPlayer();

        RealVideoPlayer player = new RealVideoPlayer(context);
        player.setFromType(from);
        player.initData(info);
        player.setParentView(content);
        // This fixed id is how changeOrientation, changeOrientationByBackPress and
        // startVideoScreenByLandscape later find the view with findViewById.
        player.setId(R.id.fl_real_player);
        // The size is copied from content at this moment; a container that has not been laid out
        // yet reports 0 width and height, which gives a 0×0 player.
        content.addView(player, new ViewGroup.LayoutParams(content.getWidth(), content.getHeight()));
        player.executePlay(info);

        // Stored only after executePlay, so during that call getRealVideoPlayer returns null,
        // because resetPlayer has just cleared it.
        sRealVideoPlayer = player;
    }

    /**
     * 重置播放器
     */
    private static void resetPlayer(View jumpContainer) {
        RealVideoPlayer player = getRealVideoPlayer();
        if (player != null) {
            View parent = (View) player.getParent();
            if (parent == null)
                return;

            // 排除需要特殊处理的界面及主动抛屏的情况
            if (parent != jumpContainer && parent.findViewWithTag("throwScreen") == null) {
                player.stopSelf();
                sRealVideoPlayer = null;
            }
        }
    }

    /**
     * 重置播放器
     */
    private static void resetPlayer() {
        RealVideoPlayer player = getRealVideoPlayer();
        if (player != null) {
            player.stopSelf();
            sRealVideoPlayer = null;
        }
    }

    /**
     * 为 true 时不停止、暂停或释放播放器
     */
    public static boolean hasAnotherTask;

    /**
     * 停止播放
     */
    public static void stopPlay() {

        // The flag is checked only here, in pausePlay and in releasePlay. It is a public static,
        // so whoever sets it must clear it again, or these calls stay disabled.
        if (hasAnotherTask) return;

        resetPlayer();
    }

    /**
     * 暂停播放
     */
    public static void pausePlay() {

        if (hasAnotherTask) return;

        RealVideoPlayer player = getRealVideoPlayer();
        if (player != null) {
            player.pausePlay();
        }
    }

    /**
     * 切换播放器所处屏幕
     */
    public static void changeOrientation(Activity activity, ViewGroup content, boolean isLandscape) {
        // In landscape the player is looked up inside the given content. In portrait it is looked
        // up in the activity's content frame instead, and content is not used.
        if (isLandscape) {
            if (content == null || content.getChildCount() <= 0)
                return;
            // Only the first VideoPlayerContainer child is handled, because both branches break;
            // if that container holds no fl_real_player, reBindPlayer is called on it and later
            // containers are never checked.
            for (int i = 0; i < content.getChildCount(); i++) {
                if (content.getChildAt(i) instanceof VideoPlayerContainer) {
                    VideoPlayerContainer container = (VideoPlayerContainer) content.getChildAt(i);
                    RealVideoPlayer player = container.findViewById(R.id.fl_real_player);
                    if (player != null) {
                        player.changeOrientation(isLandscape, true);
                        break;
                    } else {
                        container.reBindPlayer();
                        break;
                    }
                }
            }
        } else {
            FrameLayout contentFrame = activity.findViewById(android.R.id.content);
            RealVideoPlayer player = contentFrame.findViewById(R.id.fl_real_player);
            if (player != null)
                player.changeOrientation(isLandscape, true);
        }
    }

    /**
     * 切换播放器所处屏幕
     */
    public static boolean changeOrientationByBackPress(Activity activity) {
        if (activity != null) {
            FrameLayout contentFrame = activity.findViewById(android.R.id.content);
            View view = contentFrame.findViewById(R.id.fl_real_player);
            // Delegates only when the player is the last, topmost child of the content frame: with
            // children [page, player] the player handles the back press, and with [player,
            // overlay] or no player the method returns false.
            if (contentFrame.getChildCount() > 0) {
                View topChild = contentFrame.getChildAt(contentFrame.getChildCount() - 1);
                if (view != null && view.equals(topChild) && topChild instanceof RealVideoPlayer)
                    return ((RealVideoPlayer) view).changeOrientationByBackPress();
            }
        }
        return false;
    }

    /**
     * 横屏时停止并移除视频播放器
     */
    public static void closeVideoWindow(Activity activity) {
        RealVideoPlayer player = getRealVideoPlayer();
        // Acts only when ScreenUtils reports landscape. sRealVideoPlayer is left set, so
        // getRealVideoPlayer still returns the stopped player afterwards.
        if (player != null && ScreenUtils.isLandscape() && activity != null) {
            FrameLayout contentFrame = activity.findViewById(android.R.id.content);
            player.stopSelf();
            // removeView has no effect when the player's parent is some view other than the
            // content frame.
            contentFrame.removeView(player);
        }
    }

    /**
     * 横屏重新播放
     */
    public static void startVideoScreenByLandscape(Activity activity, ViewGroup playerContainer, VideoEntity info) {
        if (activity != null) {
            FrameLayout contentFrame = activity.findViewById(android.R.id.content);
            RealVideoPlayer player = contentFrame.findViewById(R.id.fl_real_player);
            // An existing player is only brought to the front; when there is no player and no
            // info, nothing happens.
            if (player != null || info == null) {
                if (player != null)
                    player.bringToFront();
            } else {
                // play stops the previous static player and attaches the new one to the full
                // content frame. The getRealVideoPlayer calls below then return this new player,
                // and setParentView repoints it to playerContainer after play set the content
                // frame.
                play(contentFrame, activity, info, "");
                getRealVideoPlayer().setParentView(playerContainer);
                getRealVideoPlayer().setType(1);
                getRealVideoPlayer().isDark = true;
            }
        }
    }

    /**
     * 释放播放器
     */
    public static void releasePlay() {
        // Unlike resetPlayer, this keeps the static reference after releasePlay.
        if (hasAnotherTask) return;

        RealVideoPlayer player = getRealVideoPlayer();
        if (player != null) {
            player.releasePlay();
        }
    }
}
