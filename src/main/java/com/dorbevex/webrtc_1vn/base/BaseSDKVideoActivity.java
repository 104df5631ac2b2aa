/*
 * Hosts a live classroom video session on top of BaseActivity: it binds a BasePlayer, shows the
 * teacher video and a tabbed chat area, and reacts to SDK callbacks for chat messages, on-mic
 * users and OpenGL support. Setup runs as onCreate, then the navigation-bar observer, then initUI
 * to wire the views. After the room is entered, requestConfigureWhenEnterroomSuccess fetches the
 * room configuration once and uses it to add the marquee, the QA tab and custom HTML tabs. Screen
 * rotation and navigation-bar changes both end in the same layout methods, which size the video
 * and chat from the screen. mRoomType picks where the chat list is read from and whether unread
 * counting applies.
 */
package com.dorbevex.webrtc_1vn.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dorbevex.webrtc_1vn.R;
import com.dorbevex.webrtc_1vn.adapter.ViewPagerAdapter;
import com.dorbevex.webrtc_1vn.bean.LiveInfo;
import com.dorbevex.webrtc_1vn.constant.Global_const;
import com.dorbevex.webrtc_1vn.constant.RoomConfigure;
import com.dorbevex.webrtc_1vn.ui_component.CusSlidingTabLayout;
import com.dorbevex.webrtc_1vn.ui_component.CustomViewPager;
import com.dorbevex.webrtc_1vn.ui_component.UIComponentBroadCast;
import com.dorbevex.webrtc_1vn.ui_component.UIComponentCommonBtn;
import com.dorbevex.webrtc_1vn.ui_component.UIComponentMarquee;
import com.dorbevex.webrtc_1vn.ui_component.UIComponentPause;
import com.dorbevex.webrtc_1vn.ui_component.UIComponentUIBtnsControl;
import com.dorbevex.webrtc_1vn.ui_component.UIComponentVideoLoading;
import com.dorbevex.webrtc_1vn.ui_component.UIComponentWatermark;
import com.dorbevex.webrtc_1vn.ui_component.UICusVideoGlsurfaceView;
import com.dorbevex.webrtc_1vn.ui_component.UISwitcher;
import com.dorbevex.webrtc_1vn.ui_component.micon.UIComponentMicList;
import com.dorbevex.webrtc_1vn.ui_component.micon.UIMicTips;
import com.dorbevex.webrtc_1vn.utils.DeviceInfo;
import com.dorbevex.webrtc_1vn.utils.NetHelper;
import com.dorbevex.webrtc_1vn.utils.SystemUtils;
import com.lanberio.bean.ChatBean;
import com.lanberio.callback.BaseCallbackNewAdded;
import com.lanberio.callback.ChatMsgRefreshCallback;
import com.lanberio.callback.OpenglSupport;
import com.lanberio.module.ChatModule;
import com.lanberio.opengles.GLFrameSurface;
import com.lanberio.player.RoomInfoBean;
import com.lanberio.player.base.BasePlayer;
import com.lanberio.util.JsonUtils;
import com.lanberio.util.OkhttpUtils;
import com.lanberio.util.ScreentUtils;
import com.lanberio.util.log.LogUtils;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseSDKVideoActivity extends BaseActivity implements BaseCallbackNewAdded, OnTabSelectListener {
    /**
     * Player that supplies chat, user info and video surfaces; setBasePlayer must run before any
     * method here that calls it, or those calls fail on a null reference.
     */
    private BasePlayer basePlayer;

    protected FrameLayout mTeacherVideoContainer;
    protected ProgressBar mTeacherVideoProgressbar;

    protected UIComponentUIBtnsControl btnsControl;
    protected View rootViewBg;

    /**
     * Size of the floating video window in pixels, filled by initVideoData from 160 x 120 dp plus
     * a 24 dp bottom strip.
     */
    protected int width;
    protected int height;
    protected int bottomHeight;

    /**
     * Size of the chat list delivered by the most recent SDK callback.
     */
    private int chatMsgCount;
    /**
     * Once true, requestConfigureWhenEnterroomSuccess returns at once, so the room config is
     * requested only once per activity.
     */
    protected boolean hadEnterRoomSuccess;

    // invite code   房间标识
    protected String mInviteCode;
    // 昵称
    protected String mNickname;

    // 远程【学生】视图
    protected UICusVideoGlsurfaceView remoteStudentGlfurfaceview;

    private boolean first = true;
    private boolean needFresh = true;
    /**
     * Running unread total shown on the new-messages badge; it grows while the user is scrolled up
     * and returns to zero in scroll2Bottom and resetUnreadMsg.
     */
    private int lastComputeUnreadMsgCount;

    // 是否竖屏
    protected boolean mOrientationPortrait = true;
    protected ChatModule chatModule;
    /**
     * Chat list size from the previous callback, kept so the next callback can work out how many
     * messages are new.
     */
    private int previousChatMsgCount;

    protected View btnShowChatInputOnChatRecycle;

    protected LinearLayout qaRootView;
    protected LinearLayout qaRootViewHor;
    protected UISwitcher qaUISwitcher;
    // 问答tab title
    protected String qaTitleName;
    // 水印
    protected UIComponentWatermark uiComponentWatermark;
    // 滚动条
    protected UIComponentMarquee uiComponentMarquee;

    protected ViewPagerAdapter viewPagerAdapter;

    protected UIComponentVideoLoading ui_main_video_loaidng;

    protected WindowManager wm;

    // 广播
    protected UIComponentBroadCast uiComponentBroadCast;
    protected RoomInfoBean roomInfoBean;

    protected View view_cover_chatinput;

    protected TextView tabThumbsupCount;
    protected TextView tabThumbsupStuCount;
    protected TextView tabThumbsupTeacherName;

    protected UIComponentMicList uiComponentMicList ;
    protected UIMicTips uiMicTips;
    /**
     * Names of users now on the mic, in arrival order; it must be non-null before the mic
     * callbacks run, and it may hold the same name more than once.
     */
    protected ArrayList<String> usersOnMicListData;

    /**
     * Room-id login fields, copied from the "info" LiveInfo extra and used by generateInfobean
     * only when neither an invite code nor a URL is present.
     */
    String roomId;
    String uid;
    // url 形式的信息
    protected String Url;
    // roomid 类型的信息
    String partnerId;
    String appkey;

    @Override
    protected void initData() {
        super.initData();
        initVideoData();
    }
    /**
     * Turns the dp sizes into pixels for this device's density; with 160 x 120 dp and a 24 dp
     * strip, createWindowManagerParams would get a window 160 dp wide and 144 dp tall.
     */
    private void initVideoData () {
        width = ScreentUtils.dip2px(this, 160);
        height = ScreentUtils.dip2px(this, 120);
        bottomHeight = ScreentUtils.dip2px(this, 24);
    }

    /**
     * 创建参数
     *
     * @param width
     * @param height
     * @param bottomHeight
     * @param wmParams
     */
    protected void createWindowManagerParams(int width, int height,
                                             int bottomHeight, WindowManager.LayoutParams wmParams) {
        // The window height adds the bottom strip to the video height, so a 120 dp video with a 24
        // dp strip gives 144 dp.
        wmParams.width = width;
        wmParams.height = height + bottomHeight;
        // Not focusable, so key and input events still reach the activity behind the window, and
        // the screen stays on while the window is shown.
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        wmParams.format = PixelFormat.TRANSLUCENT;


        // Android O and later reject the older overlay window type for apps, so the type is chosen
        // by API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //noinspection deprecation
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }else {
            //noinspection deprecation
            wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }


        // 调整悬浮窗口至右边
        wmParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
    }
    /**
     * Must be called before setPlayerChatCallback, useOpenglRenderVideo, refreshChatData for room
     * type 2, or the mic callbacks.
     */
    public void setBasePlayer(BasePlayer basePlayer) {
        this.basePlayer = basePlayer;
    }

    protected void setPlayerChatCallback() {
        // The player keeps at most 1000 chat messages and calls back with its list at most once
        // per 1000 ms; each callback goes to refreshChatmsgfromSDkcallback.
        basePlayer.setChatMsgMaxCountLimit(1000);
        basePlayer.setChatMsgFreshTime(1000);
        basePlayer.setChatMsgRefreshCallback(new ChatMsgRefreshCallback() {
            @Override
            public void refreshChatMsg(ArrayList<ChatBean> chatBeans) {
                refreshChatmsgfromSDkcallback(chatBeans);
            }
        });
    }

    /**
     * Stores the new size before freshMsgUI so the unread delta can be worked out, and moves it
     * into previousChatMsgCount only afterwards; swapping these steps would make every delta zero.
     */
    protected void refreshChatmsgfromSDkcallback(ArrayList<ChatBean> chatBeans) {
        chatMsgCount = chatBeans.size();
        freshMsgUI(chatBeans);
        previousChatMsgCount = chatMsgCount;
    }

    /**
     * 重置未读消息
     */
    protected void resetUnreadMsg() {
        // Clears every counter so the next callback does not count older messages as unread.
        needFresh = true;
        chatMsgCount = 0;
        previousChatMsgCount = 0;
        lastComputeUnreadMsgCount = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mActivity has to be set before registerNavigationBarObserver, which does nothing while
        // it is null.
        mActivity = this;
        mDeviceInfo = DeviceInfo.getDeviceInfo();
        // Registers the observer, then reads the current bar state once, because the observer
        // fires only on later changes.
        registerNavigationBarObserver();
        boolean checkNavigation = DeviceInfo.checkNavigation(mDeviceInfo,mActivity);
        int navigationHeight = DeviceInfo.getNavigationBarHeight(mActivity);
        onNavigationbatChange(checkNavigation,navigationHeight);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the observer that onCreate registered, so it does not outlive the activity.
        super.onDestroy();
        unregisterNavigationBarObserver();
    }

    /**
     * 用于显示未读消息
     *
     */
    protected void freshMsgUI(ArrayList<ChatBean> chatBeans) {
        // 如果已经在最底层，直接刷
        if (needScroll2Bottom() || mRoomType != 1) {
            // When the list is already at the bottom, or the room is not type 1, the badge is
            // hidden and the list follows new messages; only a type 1 room counts unread messages
            // while the user is scrolled up.
            resetUnreadMsgCount(0);
            refreshChatData(chatBeans);
            scroll2Bottom();
        } else {
            if(mRoomType == 4){
                lastComputeUnreadMsgCount += chatMsgCount;
            }
            else{
                // Adds only the growth since the last callback; for example, going from 20 to 23
                // messages adds 3 to the badge total.
                lastComputeUnreadMsgCount += (chatMsgCount - previousChatMsgCount);
            }
            resetUnreadMsgCount(lastComputeUnreadMsgCount);
            refreshChatData(chatBeans);
        }
    }
    /**
     * Reports true when the last visible row is the last item. With an empty list the item count
     * minus one is -1, and findLastVisibleItemPosition also returns -1 (NO_POSITION), so the
     * result is true.
     */
    private boolean needScroll2Bottom() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mChatRecylerView.getLayoutManager();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        int totalItemCount = layoutManager.getItemCount()  - 1;
        if (totalItemCount <= lastVisibleItem) {
            return true;
        } else {
            return false;
        }

    }
    /**
     * A count of zero hides the badge; any other count shows it with that number, and visibility
     * is changed only when it differs.
     */
    private void resetUnreadMsgCount(int c) {
        if (c != 0) {
            needFresh = false;
            if (uicomponent_newschat_count.getVisibility() != View.VISIBLE) {
                uicomponent_newschat_count.setVisibility(View.VISIBLE);
            }
            uicomponent_newschat_count.updateCount(c);
        } else {
            if (uicomponent_newschat_count.getVisibility() == View.VISIBLE) {
                uicomponent_newschat_count.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Rebuilds mAllChatBeans from one source: the player's chat module for room type 2, the passed
     * list for type 1, and the chatModule field for any other type. So the argument is used only
     * for type 1.
     */
    protected void refreshChatData(ArrayList<ChatBean> laset20ChatBeans) {
        mAllChatBeans.clear();
        if (mRoomType == 2) {
            mAllChatBeans.addAll(basePlayer.getChatModule().getAllChatMsg());
        } else if (mRoomType == 1){
            mAllChatBeans.addAll(laset20ChatBeans);
        } else {
            mAllChatBeans.addAll(chatModule.getAllChatMsg());
        }
        mChatAdapter.notifyDataSetChanged();
    }
    private void scroll2Bottom() {
        lastComputeUnreadMsgCount = 0;
        // Jumping to the bottom means every message has been seen, so the unread total is reset
        // first. On an empty list the target position is -1.
        mChatRecylerView.scrollToPosition(mAllChatBeans.size() - 1);
    }
    private boolean needComputesCount() {
        if (chatMsgCount < 7 && previousChatMsgCount == 0) {
            return false;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) mChatRecylerView.getLayoutManager();
        View view = layoutManager.findViewByPosition(previousChatMsgCount - 1);
        if (view == null){
            return true;
        }
        int[] locate = new int[2];
        view.getLocationInWindow(locate);
        int lastViewtop = locate[1];// recylerview   最后一个view
        int tagoffHeight = mChatRecylerView.getTag() == null ? 0 : (int) mChatRecylerView.getTag();
        mChatRecylerView.getLocationInWindow(locate);

        if (locate[1] + tagoffHeight < lastViewtop){
            return true;
        } else {
            return false;
        }
    }
    private int getChatMsgNewCout() {
        if(!needComputesCount()){
            return 0;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) mChatRecylerView.getLayoutManager();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int state = mChatRecylerView.getScrollState();
        if (totalItemCount <= visibleItemCount) {
            return 0;
        } else {
            int n = totalItemCount - lastVisibleItem -1;
            return  n;
        }
    }

    /**
     * 使用opengl绘制视频
     */
    protected void useOpenglRenderVideo() {
        // Gives the player both GLFrameSurface views; if attaching them throws, the error is only
        // printed and OpenGL stays switched on.
        basePlayer.setUseOpengl(true);
        try {
            basePlayer.setTeacherFrameSurface(mTeachersurface);
            basePlayer.setStudentFrameSurface(mStudentSurface);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When the player reports that OpenGL cannot be used, both surfaces are hidden and OpenGL
        // is switched off on the UI thread, because this callback may arrive from another thread.
        basePlayer.setOpenglSupport(new OpenglSupport() {
            @Override
            public void unSupportUseOpenGL(final String reason) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mTeachersurface.setVisibility(View.GONE);
                        mStudentSurface.setVisibility(View.GONE);
                        basePlayer.setUseOpengl(false);
                    }
                });
            }
        });
    }
    /**
     * 生成基础的roomInforbean 传递直播
     *
     * @return
     */
    protected RoomInfoBean generateInfobean() {
        // Picks the login type in a fixed order: invite code first, then URL, then the room-id
        // fields. So an intent carrying both a code and a URL logs in by code.
        RoomInfoBean bean = null;
        if(!TextUtils.isEmpty(mInviteCode)) {
            bean = new RoomInfoBean.RoomInfoTypeInviteCode(mNickname, true, mInviteCode)
                    .generateRoomInfoBean();
        } else if(!TextUtils.isEmpty(Url)){
            bean = new RoomInfoBean.RoomInfoTypeURL(mNickname, true, Url)
                    .generateRoomInfoBean();
        } else {
            bean = new RoomInfoBean.RoomInfoTypeRoomid(mNickname,   true, partnerId, appkey, roomId, 2, uid)
                    .generateRoomInfoBean();
        }
        return bean;
    }
    @Override
    public void getIntentInfo() {
        // A LiveInfo extra overrides the nickname read from the "nickname" extra; with no intent,
        // every field stays null.
        Intent intent = getIntent();
        if (intent != null) {
            mNickname = intent.getStringExtra("nickname");
            mInviteCode = intent.getStringExtra("code");
            Url = intent.getStringExtra("url");
            LiveInfo liveInfo = (LiveInfo) intent.getSerializableExtra("info");
            if (liveInfo != null) {
                roomId = liveInfo.getRoomId();
                uid = liveInfo.getUuid();
                mNickname = liveInfo.getNickname();
                partnerId = liveInfo.getPartnerId();
                appkey = liveInfo.getAppkey();
            }
        }
    }

    /**
     * 初始化控件
     */
    @Override
    public void initUI() {
        super.initUI();


        // Requires mViewPagerContents to already hold the chat page at index 0, and
        // mChatQuestionTitles to hold a matching title, because the adapter and chatContentView
        // both read them here.
        mTeachersurface = (GLFrameSurface) findViewById(R.id.dbs_teacher);
        mStudentSurface = (GLFrameSurface) findViewById(R.id.dbs_student);
        // ChatQuestionTabs
        vp_chat_question = (CustomViewPager) findViewById(R.id.vp_chat_question);
        viewPagerAdapter = new ViewPagerAdapter(mChatQuestionTitles, mViewPagerContents);

        vp_chat_question.setAdapter(viewPagerAdapter);

        tl_chat_question = (CusSlidingTabLayout) findViewById(R.id.tl_chat_question);


        tl_chat_question.setViewPager(vp_chat_question);
        tl_chat_question.setOnTabSelectListener(this);
        // Page swipes arrive through this callback, so swiping runs the same onTabSelect logic as
        // tapping a tab.
        tl_chat_question.callback = new CusSlidingTabLayout.Callback() {
            @Override
            public void onPageSelected(int position) {
                onTabSelect(position);
            }
        };

        mTeacherVideoContainer = (FrameLayout) findViewById(R.id.fl_teacher_video_container);
        mTeacherVideoProgressbar = (ProgressBar) findViewById(R.id.pb_teacher_video);

        // 聊天内容
        View chatContentView = mViewPagerContents.get(0);
        // Index 0 of the pager contents is the chat page; the broadcast view and the show-input
        // button are looked up inside it.
        uiComponentBroadCast = (UIComponentBroadCast) chatContentView.findViewById(R.id.ui_broadcast);
        btnShowChatInputOnChatRecycle = (View) chatContentView.findViewById(R.id.btn_show_chatinput);
        btnShowChatInputOnChatRecycle.setOnClickListener(this);

        // 控制段按钮
        btnsControl = (UIComponentUIBtnsControl) findViewById(R.id.btns_control);
        btnsControl.setActivity(this);
        // 背景
        rootViewBg = findViewById(R.id.view_bg);
        // 点击输入框背后的view
        view_cover_chatinput = (View) findViewById(R.id.view_cover_chatinput);
        view_cover_chatinput.setOnClickListener(this);
        // 暂停
        btn_contrl_pause = (UIComponentPause) findViewById(R.id.btns_control_pause);
        ui_common_btn_hor = (UIComponentCommonBtn) findViewById(R.id.ui_common_btn_hor);

        uiMicTips = (UIMicTips)findViewById(R.id.mic_tips);

        uiComponentMicList = (UIComponentMicList) findViewById(R.id.mic_user_list);
        // 视频 loadign
        ui_main_video_loaidng = (UIComponentVideoLoading) findViewById(R.id.ui_main_video_loaidng);
        ui_main_video_loaidng.setRoomType(mRoomType);

        uiComponentWatermark = (UIComponentWatermark) findViewById(R.id.ui_watermark);
        uiComponentMarquee = (UIComponentMarquee) findViewById(R.id.ui_marquee);

        // Tapping the badge reloads the full list, jumps to the bottom and hides the badge. For
        // room type 4 the list comes from chatModule; for other types it comes from the player.
        uicomponent_newschat_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mRoomType == 4) {
                    refreshChatData(chatModule.getAllChatMsg());
                } else {
                    refreshChatData(basePlayer.getChatModule().getAllChatMsg());
                }
                scroll2Bottom();
                uicomponent_newschat_count.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Lays out the watermark and marquee for the current orientation, then limits the marquee's
     * scroll area to the video rectangle's width, height and left margin.
     */
    private void updateConfigureUI() {
        //1 水印
        dealLocaltionByOrientaion(uiComponentWatermark);
        //2 跑马灯
        dealLocaltionByOrientaion(uiComponentMarquee);
        //3 跑马灯范围
        int[] widthHeightLeftMargin = getWidthHeightLeftMarginByOrientation(mOrientationPortrait);
        uiComponentMarquee.setRanageWidthHeight(widthHeightLeftMargin[0], widthHeightLeftMargin[1], widthHeightLeftMargin[2]);
    }

    private void dealLocaltionByOrientaion(View view){
        // In portrait the view takes the video rectangle's size; in landscape it fills its parent.
        // The view's layout params must be RelativeLayout params, or the cast fails.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();

        if (mOrientationPortrait) { // 竖
            int[] widthHeightLeftMargin = getWidthHeightLeftMarginByOrientation(true);
            layoutParams.width = widthHeightLeftMargin[0];
            layoutParams.height = widthHeightLeftMargin[1];

        } else {
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        }
        view.setLayoutParams(layoutParams);
    }

    /**
     * Gives the loading overlay the same size as the video area, in both portrait and landscape.
     */
    private void updateVideoLoading() {
        dealLocaltionByOrientaion(ui_main_video_loaidng);
    }

    /**
     * @param orientationPortrait
     */
    @Override
    public void onScreenOrientationChange(boolean orientationPortrait) {
        // The orientation flag is stored first, because every layout method called after it reads
        // mOrientationPortrait.
        mOrientationPortrait = orientationPortrait;
        uicomponent_newschat_count.updateOrientation(mOrientationPortrait);
        btn_contrl_pause.changeOrientation(mOrientationPortrait);
        btn_contrl_pause.setPortraitParams(getWidthHeightLeftMarginByOrientation(orientationPortrait));
        vp_chat_question.setScanScroll(mOrientationPortrait);
        ui_common_btn_hor.setVisibility(View.GONE);
        rootViewBg.setVisibility(orientationPortrait ? View.GONE : View.VISIBLE);

        // 更新视频画面和聊天区域
        updateVideoWidthHegithByOrientation();
        updateChatContentWidthHegithByOrientation(orientationPortrait);
        // Room type 4 skips the mic-list, loading-overlay and watermark/marquee layout updates.
        if( mRoomType !=  4 ){
            updateMicUI();

            updateVideoLoading();
            updateConfigureUI();
        }
    }

    /**
     * 获取竖屏的宽高 和 x坐标
     *
     * @param orientationPortrait
     * @return
     */
    protected int[] getWidthHeightLeftMarginByOrientation(boolean orientationPortrait){
        // Returns {width, height, left margin} for the largest 16:9 area at the top of the screen.
        // For a 1080 px wide portrait screen that gives {1080, 607, 0}. Because the width is the
        // full screen width, the margin stays 0 unless the height has to be capped.
        int widthHeightLeftMargin[] = new int[3];

        int width = ScreentUtils.getScreenWidth(mContext,orientationPortrait);

        int height = ScreentUtils.getScreenHeight(mContext,orientationPortrait);
        // 先按16:9和宽度设置高度
        int _16_9_height = Global_const.DEFAULT_16_9_HEIGHT *width / Global_const.DEFAULT_16_9_WIDTH ;
        int leftMargin = ((width - width) / 2) ;
        // 高度太长的情况
        if (_16_9_height > height) {
            // Too tall, so height becomes the limit. For example, a 2000 x 900 landscape screen
            // gives width 1600 and margin (2000 - 1600) / 2 = 200, which centres the video.
            int _16_9_width = Global_const.DEFAULT_16_9_WIDTH * height / Global_const.DEFAULT_16_9_HEIGHT;
            leftMargin = ((width - _16_9_width) / 2);
            width = _16_9_width;
            _16_9_height = height;
        }
        // Returned in a fixed order, which all callers read: index 0 is width, 1 is height, 2 is
        // left margin.
        widthHeightLeftMargin[0] = width;
        widthHeightLeftMargin[1] = _16_9_height;
        widthHeightLeftMargin[2] = leftMargin;
        return widthHeightLeftMargin;
    }
    /***
     * 更新 ppt 宽高
     *
     */
    protected void updatePPTWidthHegithByOrientation(boolean orientationPortrait, View pptView) {

        // Gives a slides view the same rectangle as the teacher video; its layout params must be
        // RelativeLayout params.
        int widthHeightLeftMargin[] = getWidthHeightLeftMarginByOrientation(orientationPortrait);

        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) pptView.getLayoutParams();


        params1.width = widthHeightLeftMargin[0];
        params1.height = widthHeightLeftMargin[1];
        params1.leftMargin = widthHeightLeftMargin[2];



        pptView.setLayoutParams(params1);
    }
    /**
     * 老师视频区域的宽高
     *
     */
    private void updateVideoWidthHegithByOrientation() {

        // Sizes and centres the teacher video container from the current orientation's 16:9
        // rectangle.
        int widthHeightLeftMargin[] = getWidthHeightLeftMarginByOrientation(mOrientationPortrait);

        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) mTeacherVideoContainer.getLayoutParams();


        params1.width = widthHeightLeftMargin[0];
        params1.height = widthHeightLeftMargin[1];
        params1.leftMargin = widthHeightLeftMargin[2];


        mTeacherVideoContainer.setLayoutParams(params1);
    }

    /**
     * @param orientationPortrait
     */
    private void updateChatContentWidthHegithByOrientation(boolean orientationPortrait) {
        // The view pager and its background share this one params object, so both always get the
        // same size and rules.
        RelativeLayout.LayoutParams paramsChatQuestionContainer = (RelativeLayout.LayoutParams) vp_chat_question.getLayoutParams();
        mChatAdapter.orientationPortrait = orientationPortrait;

        if (orientationPortrait) { // 竖
            // A rule value of 0 removes the right alignment used in landscape.
            paramsChatQuestionContainer.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            int heightWidth[] = getWidthHeightLeftMarginByOrientation(orientationPortrait);
            int statuseBarHight = SystemUtils.getStatusBarHeight(mContext);
            // 整个屏幕 - 视频的高 - 底部操作栏高度 - 状态栏高度
            paramsChatQuestionContainer.height = ScreentUtils.getScreenHeight(mContext,true) - heightWidth[1] -
                    ScreentUtils.dip2px(mContext,72) - statuseBarHight ;
            vp_chat_question_bg.setBackgroundColor(mContext.getResources().getColor(R.color.color_F6F8F8));

            // Portrait height is the screen height minus the video height, 72 dp of bars and the
            // status bar, and minus the navigation bar when one is shown. For example, 2340 - 607
            // - 216 - 72 = 1445 px.
            if (showNavigationBar && DeviceInfo.checkDeviceHasNavigationBar(mActivity)) {
                // 高度 需要减去底部虚拟导航栏的高度
                paramsChatQuestionContainer.height = paramsChatQuestionContainer.height - navigationBarHeight;
            }
            paramsChatQuestionContainer.addRule(RelativeLayout.BELOW, R.id.tl_chat_question_container);

        } else {
            paramsChatQuestionContainer.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // In landscape the chat panel sits on the right, spanning the full height and the
            // screen width minus 292 dp.
            int widthHorizontal = ScreentUtils.getScreenWidth(mContext,false) - ScreentUtils.dip2px(mContext, 292);
            int heightHoricontal = ScreentUtils.getScreenHeight(mContext,false);

            paramsChatQuestionContainer.width = widthHorizontal;
            paramsChatQuestionContainer.height = heightHoricontal;
            vp_chat_question_bg.setBackgroundColor(mContext.getResources().getColor(R.color.color_365142));
            paramsChatQuestionContainer.addRule(RelativeLayout.BELOW, 0);
        }

        vp_chat_question_bg.setLayoutParams(paramsChatQuestionContainer);
        vp_chat_question.setLayoutParams(paramsChatQuestionContainer);
        mChatAdapter.notifyDataSetChanged();
        // Stores the chat area height on the recycler view as its tag.
        mChatRecylerView.setTag(paramsChatQuestionContainer.height);

        vp_chat_question_bg.setVisibility(orientationPortrait ? View.VISIBLE : View.GONE);
        vp_chat_question.setVisibility(orientationPortrait ? View.VISIBLE : View.GONE);
    }

    /**
     * Response code, compared as text, that marks a successful config reply.
     */
    private static final String SUCCESS_CODE = "200";

    protected void requestConfigureWhenEnterroomSuccess() {
        // Guard plus flag: later calls, such as reconnects, do not rebuild the tabs or request the
        // config again.
        if (hadEnterRoomSuccess) return;
        hadEnterRoomSuccess = true;
        btnsControl.updatePlayingState(true);
        // The course title arrives Base64-encoded and is decoded with the platform's default
        // charset.
        String roomTitle = new String(Base64.decode(roomInfoBean.getAuthInfoBean().getAuthInfo().getCourseTitle(), Base64.DEFAULT));
        btnsControl.updateRoomName(roomTitle);
        NetHelper.getRoomConfig(roomInfoBean.getRoomId(), new OkhttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(final String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // The code field is compared as text, so both a number and a string 200 count
                    // as success. Any other code, a null bean, or a parse error leaves the UI
                    // unchanged.
                    if (SUCCESS_CODE.equals(jsonObject.get("code").toString())) {
                        final RoomConfigure roomConfigure = JsonUtils.GsonToBean(jsonObject.get("data").toString(), RoomConfigure.class);

                        if (roomConfigure != null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    updateUIByRoomConfigure(roomConfigure);
                                }
                            });

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Exception e) {
                log("roomConfigure :" + e);
                LogUtils.d("roomType:" + mRoomType + ",requestConfigureWhenEnterroomSuccess failed:" + e.toString());
            }
        });
    }

    /**
     * The caller only passes a non-null config. The chat adapter gets the room and its config
     * before any tab is added.
     */
    private void updateUIByRoomConfigure(final RoomConfigure roomConfigure) {

        // 更新聊天区域
        mChatAdapter.setRoomInfoBean(roomInfoBean);
        mChatAdapter.setRoomConfigure(roomConfigure);

        // Only room type 1 hands the config's sensitive-word list to NetHelper.
        if (mRoomType == 1) {
            NetHelper.LiveHelper.getResourceByKeywords(roomConfigure.sensitiveWords);
        }

        setMarquee(roomConfigure);

        if (roomConfigure != null) {
            if (roomConfigure.extend != null) {
                if (mRoomType == 1 && roomConfigure.extend.fixed != null) {
                    addQA(roomConfigure.extend.fixed);
                }
                // Without a DIY list, the method returns here, so no custom tabs are added; the QA
                // tab added just above stays.
                if (roomConfigure.extend.diy != null) {
                    roomConfigure.extend.sortDIY();
                } else {
                    return;
                }


                // Posting to the tab layout's queue runs the tab changes after the current UI work
                // on the UI thread; titles and views are appended in pairs so their indices match.
                tl_chat_question.post(new Runnable() {
                    @Override
                    public void run() {
                        for (RoomConfigure.Extend.DIY entity : roomConfigure.extend.diy) {
                            View view = LayoutInflater.from(mContext).inflate(R.layout.tabs_rooms_introduction, null);
                            TextView tv = (TextView) view.findViewById(R.id.tv_introuduction);
                            tv.setText(Html.fromHtml(entity.content, new Html.ImageGetter() {
                                @Override
                                public Drawable getDrawable(String source) {
                                    // Each image starts as an empty LevelListDrawable sized to the
                                    // screen width by 1024 px. LoadImage later fills level 1 and
                                    // resizes it.
                                    LevelListDrawable hd = new LevelListDrawable();
                                    int width = ScreentUtils.getScreenWidth(getApplicationContext(), true);
                                    hd.setBounds(0, 0, width, 1024);
                                    new LoadImage().execute(source, hd);
                                    return hd;
                                }
                            }, null));
                            // The title and page are added together, so tab n always shows page n;
                            // setViewPager is then called again so the tab strip picks up the new
                            // titles.
                            mChatQuestionTitles.add(entity.title);
                            mViewPagerContents.add(view);
                        }
                        tl_chat_question.setViewPager(vp_chat_question);
                        viewPagerAdapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }

    private void addQA(RoomConfigure.Extend.Fixed fixed) {
        // Adds the QA tab only when the qa block exists and is not disabled, and keeps its views
        // in the qaRootView fields for subclasses.
        if (fixed.qa != null && fixed.qa.disabled == false) {
            qaTitleName = fixed.qa.title;
            mChatQuestionTitles.add(fixed.qa.title);
            View view = LayoutInflater.from(mContext).inflate(R.layout.tab_qa, null);
            qaUISwitcher = (UISwitcher) view.findViewById(R.id.qa_parent_view);
            qaRootView = (LinearLayout) view.findViewById(R.id.view_container);
            qaRootViewHor = (LinearLayout) view.findViewById(R.id.view_container_hor);

            mViewPagerContents.add(view);
            tl_chat_question.setViewPager(vp_chat_question);
            viewPagerAdapter.notifyDataSetChanged();
        }
    }

    private void setWaterMark(RoomConfigure roomConfigure) {
        if (roomConfigure.watermark != null) {
            RoomConfigure.Watermark watermark = roomConfigure.watermark;
            if (watermark.disabled == false) {
                uiComponentWatermark.setType(watermark);
            } else {
                uiComponentWatermark.setVisibility(View.GONE);
            }
        }
    }

    private void setMarquee(RoomConfigure roomConfigure) {

        // A missing marquee block leaves the view as it was; a disabled one hides it; otherwise it
        // is shown and configured with the room's API id.
        if (roomConfigure.marquee != null) {
            RoomConfigure.Marquee marquee = roomConfigure.marquee;
            if (marquee.disabled == false) {
                uiComponentMarquee.setVisibility(View.VISIBLE);
                uiComponentMarquee.setConfig(marquee, this.roomInfoBean.getApiId());
            } else {
                uiComponentMarquee.setVisibility(View.GONE);
            }
        }
    }

    private void updateMicUI(){
        // Portrait puts the mic list below the tab bar with an 11 dp top margin and pins the tips
        // to the bottom. Landscape drops both rules, uses a 36 dp top margin and pins the tips to
        // the right with a negative 93 dp right margin.
        RelativeLayout.LayoutParams paramMicList = (RelativeLayout.LayoutParams) uiComponentMicList.getLayoutParams();
        RelativeLayout.LayoutParams paramMicTips = (RelativeLayout.LayoutParams)uiMicTips.getLayoutParams();
        int toptMarginDp;
        int bottomMarginDp;
        if(mOrientationPortrait){ // 竖
            paramMicList.addRule(RelativeLayout.BELOW, R.id.tl_chat_question_container);
            toptMarginDp = 11;

            paramMicTips.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            paramMicTips.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,0 );
            bottomMarginDp = 49;
            paramMicTips.topMargin = ScreentUtils.dip2px(mContext, 0);
            paramMicTips.rightMargin = -ScreentUtils.dip2px(mContext, 0);
        } else {
            paramMicList.addRule(RelativeLayout.BELOW, 0);
            toptMarginDp = 36;

            paramMicTips.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,0 );
            paramMicTips.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            bottomMarginDp = 0;

            paramMicTips.topMargin = ScreentUtils.dip2px(mContext, 36);
            paramMicTips.rightMargin = -ScreentUtils.dip2px(mContext, 93);
        }
        paramMicTips.bottomMargin =  ScreentUtils.dip2px(mContext, bottomMarginDp);

        paramMicList.topMargin = ScreentUtils.dip2px(mContext, toptMarginDp);

        uiComponentMicList.setLayoutParams(paramMicList);
    }
    // 接收到有关于pcm过来的  拿到 name 然后在micList 列表里面添加名字
    @Override
    public void notifyUISdk2CreateAudioPcm(String uuid) {

        // Teachers get null from getMicUserName, so they never enter the on-mic list.
        String userName = getMicUserName(uuid);
        if(TextUtils.isEmpty(userName)) return;
        addName2MicList(userName);
    }
    protected void addName2MicList(String micUserName) {
        // Appends without checking for duplicates, shows the joined names, and restarts the list's
        // countdown.
        usersOnMicListData.add(micUserName);
        uiComponentMicList.updateUserList(getMicNameString());
        uiComponentMicList.setUserListVisibility(View.VISIBLE);
        uiComponentMicList.startNameListCountDownRunnable();
    }
    private String getMicNameString(){
        // Joins the names with "、". For example, ["A", "B"] gives "A、B", and an empty list gives
        // "".
        StringBuffer sb = new StringBuffer();
        // 拼接名称

        int index = 0;
        for(String name : usersOnMicListData){
            if(index > 0){
                sb.append("、");
            }
            sb.append(name);
            index++;
        }
        return sb.toString();
    }
    /**
     * 获取麦上的名字
     *
     * @param uuid
     * @return
     */
    private String getMicUserName(String uuid) {
        // Looks up the user through the player. Role "1" sets the teacher name and returns null;
        // for any other role the username is returned. If the lookup returns null, reading from it
        // throws.
        HashMap userInfo = (HashMap) basePlayer.getUserInfoByUid(uuid, 1);
        // 如果是老师，则设置老师名字并返回 null
        if("1".equals(userInfo.get("role"))) {
            setTeacherName((String) userInfo.get("username"));
            return null;
        }
        return (String) userInfo.get("username");
    }

    /**
     * Called whenever a role-"1" user is looked up, both when they join and when they leave audio.
     */
    protected abstract void setTeacherName(String teacherName);

    // 接收到有关于pcm过来的  拿到 name 然后从micList 列表里面删除名字
    @Override
    public void notifyUISdk2DeletAudioPcm(String uuid) {
        // For a teacher, the name is null; removing null from the list leaves it unchanged,
        // because null is never added.
        String userName = getMicUserName(uuid);
        removeNameFromMicList(userName);
    }

    protected void removeNameFromMicList(String userName) {
        // ArrayList.remove drops only the first match, so a name added twice stays listed once. An
        // empty list clears and hides the view.
        usersOnMicListData.remove(userName);
        String nameString = getMicNameString();
        if(TextUtils.isEmpty(nameString)){
            uiComponentMicList.updateUserList("");
            uiComponentMicList.setUserListVisibility(View.GONE);
        } else {
            uiComponentMicList.updateUserList(nameString);
        }
        uiComponentMicList.startNameListCountDownRunnable();
    }
    /**
     * Switches between the two fixed orientations based on the current configuration.
     */
    protected void changeScreenOritentation() {
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 手动定勾横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
    /**
     * Returns the first tab whose title equals name, counting from 0, or -1 when there is none.
     */
    protected int getTabIndex(String name) {
        int index = -1;
        for (String title : mChatQuestionTitles) {
            index++;
            if (title.equals(name)) {
                return index;
            }
        }
        return -1;
    }

    @Override
    public void onTabSelect(int position) {
        // In portrait, only the chat tab (position 0) keeps the input dialog open.
        if (mOrientationPortrait) {
            if (position == 0) {
                mInputMsgDialog.show();
            } else {
                mInputMsgDialog.dismiss();
            }
        }
        // Expects child 0 of the tab layout to hold one view per tab. The selected tab is drawn at
        // full opacity and the others at 0.4.
        ViewGroup tabs = (ViewGroup) tl_chat_question.getChildAt(0);
        int childCount = tabs.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View localView = tabs.getChildAt(i);
            if (i == position) {
                localView.setAlpha(1.0f);
            } else {
                localView.setAlpha(0.4f);
            }
        }
    }

    @Override
    public void onTabReselect(int position) {
        log("onTabReselect:" + position);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape, Back rotates to portrait and consumes the event. In portrait, exitRoom
        // runs and the event then goes on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mOrientationPortrait) {
                exitRoom();
            } else {
                changeScreenOritentation();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Called from onKeyDown when Back is pressed in portrait, before the key reaches the default
     * handling.
     */
    protected abstract void exitRoom();

    /**
     * Navigation-bar state used by updateChatContentWidthHegithByOrientation to shorten the
     * portrait chat area.
     */
    private Activity mActivity;
    private boolean showNavigationBar;
    private int navigationBarHeight;


    /**
     * Observes the settings key named by mDeviceInfo: Settings.System before Lollipop and
     * Settings.Global from Lollipop on. Notifications for descendant URIs are included.
     */
    private void registerNavigationBarObserver() {
        if (mActivity == null) return;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            mActivity.getContentResolver().registerContentObserver(
                    Settings.System.getUriFor(mDeviceInfo),
                    true,
                    mNavigationBarObserver);
        } else {
            mActivity.getContentResolver().registerContentObserver(
                    Settings.Global.getUriFor(mDeviceInfo),
                    true,
                    mNavigationBarObserver);
        }
    }
    /**
     * Undoes the registration from onCreate; it does nothing if mActivity was never set.
     */
    private void unregisterNavigationBarObserver() {
        if (mActivity == null) return;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            mActivity.getContentResolver().unregisterContentObserver(mNavigationBarObserver);
        } else {
            mActivity.getContentResolver().unregisterContentObserver(mNavigationBarObserver);
        }
    }
    /**
     * The Handler is created on the thread that builds the activity, so onChange runs there and
     * can resize views directly.
     */
    private ContentObserver mNavigationBarObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            if (mActivity == null) return;
            boolean showBar = DeviceInfo.checkNavigation(mDeviceInfo,mActivity);
            int navigationHeight = DeviceInfo.getNavigationBarHeight(mActivity);
            onNavigationbatChange(showBar,navigationHeight);
        }
    };

    /**
     * Settings key from DeviceInfo.getDeviceInfo, used both to build the observed URI and to check
     * the bar.
     */
    private String mDeviceInfo;

    /**
     * Stores the bar state and resizes the chat area; subclasses that override this must keep the
     * resize if the chat height should follow the bar.
     */
    protected void onNavigationbatChange(boolean show,int naviHeight) {
        showNavigationBar = show;
        navigationBarHeight = naviHeight;
        updateChatContentWidthHegithByOrientation(mOrientationPortrait);
    }

    private void addThumbsUpTab () {

    }

    /**
     * Downloads one HTML image in the background and places it in the placeholder drawable.
     * params[0] must be the URL string and params[1] the LevelListDrawable.
     */
    class LoadImage extends AsyncTask<Object, Void, Bitmap> {
        private LevelListDrawable mDrawable;

        @Override
        protected Bitmap doInBackground(Object... params) {
            // A bad URL or a failed read prints the error and returns null, which leaves the
            // placeholder empty.
            String hehe = (String) params[0];
            mDrawable = (LevelListDrawable) params[1];
            try {
                InputStream is = new URL(hehe).openStream();
                return BitmapFactory.decodeStream(is);
            } catch (FileNotFoundException e){
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {

            // Adds the bitmap as level 1 and switches to it, so the TextView repaints with the
            // image once it has loaded.
            if(bitmap != null) {
                BitmapDrawable mBitmapDrawable = new BitmapDrawable(bitmap);
                mDrawable.addLevel(1, 1, mBitmapDrawable);
                mDrawable = getDrawableAdapter(mDrawable, bitmap.getWidth(), bitmap.getHeight());
                mDrawable.setLevel(1);
                mDrawable.invalidateSelf();
            }
        }

        /**
         * Keeps the image's aspect ratio at full screen width. For example, an 800 x 400 image on
         * a 1080 px screen gets bounds 1080 x 540.
         */
        public LevelListDrawable getDrawableAdapter(LevelListDrawable hd, int pWidth, int pHeight) {
            int screenWidth = ScreentUtils.getScreenWidth(BaseSDKVideoActivity.this.getApplicationContext(), true);
            hd.setBounds(0, 0, screenWidth, (int) (pHeight * screenWidth * 1.0f / pWidth));
            return hd;
        }
    }

}
