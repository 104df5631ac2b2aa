/*
 * Base screen for room activities that also take video callbacks. onCreate runs a fixed order:
 * status bar and keep-screen-on, theme, layout, room type, intent data, lists, chat UI, player,
 * then a permission check. Subclasses supply the layout, intent parsing, room type, player setup,
 * the reaction to orientation changes and the click and video handling. The chat page is inflated
 * into the pager page list, and its RecyclerView shows mAllChatBeans. Helpers cover the microphone
 * and camera prompt, the exit confirmation, toasts and logging.
 */
package com.dorbevex.webrtc_1vn.base;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbevex.webrtc_1vn.R;
import com.dorbevex.webrtc_1vn.adapter.RecylerChatAdapter;
import com.dorbevex.webrtc_1vn.constant.Global_const;
import com.dorbevex.webrtc_1vn.ui_component.CusSlidingTabLayout;
import com.dorbevex.webrtc_1vn.ui_component.CustomViewPager;
import com.dorbevex.webrtc_1vn.ui_component.MessageDialog;
import com.dorbevex.webrtc_1vn.ui_component.UIComponentCommonBtn;
import com.dorbevex.webrtc_1vn.ui_component.UIComponentNewChatsCount;
import com.dorbevex.webrtc_1vn.ui_component.UIComponentPause;
import com.dorbevex.webrtc_1vn.utils.ToastUtils;
import com.lanberio.bean.ChatBean;
import com.lanberio.callback.VideoCallback;
import com.lanberio.opengles.GLFrameSurface;
import com.lanberio.util.ScreentUtils;

import java.util.ArrayList;

public abstract class BaseActivity extends Activity implements View.OnClickListener, VideoCallback {

    /**
     * Set in onCreate to the runtime subclass's simple name, so log lines name the concrete
     * activity; it is null before onCreate.
     */
    protected String TAG;
    protected GLFrameSurface mTeachersurface, mStudentSurface;

    /**
     * 聊天相关
     */
    protected View vp_chat_question_bg;
    protected CustomViewPager vp_chat_question;
    protected CusSlidingTabLayout tl_chat_question;
    /**
     * Pages for the chat/question pager; initUI appends the inflated chat layout as the first
     * page.
     */
    protected ArrayList<View> mViewPagerContents; // viewpager 展示视图

    protected UIComponentNewChatsCount uicomponent_newschat_count;
    /**
     * Chat message list handed to RecylerChatAdapter in setChat; it is created in initData so it
     * exists before initUI runs.
     */
    protected ArrayList<ChatBean> mAllChatBeans;   // 聊天内容bean集合
    /**
     * Tab titles for the pager; initData seeds one title ("讨论", discussion) to pair with the
     * single chat page initUI adds.
     */
    protected ArrayList<String> mChatQuestionTitles;  // 问答集合
    /**
     * Holds the application context, not the activity; the dialogs here are built with the
     * activity itself.
     */
    protected Context mContext;
    /**
     * Cached from getRoomType() in onCreate before getIntentInfo runs, and printed in every log
     * line.
     */
    protected int mRoomType;
    protected UIComponentPause btn_contrl_pause;
    protected MessageDialog mInputMsgDialog; // 聊天输入窗口
    protected RecylerChatAdapter mChatAdapter;
    protected RecyclerView mChatRecylerView;  // 聊天窗口
    protected UIComponentCommonBtn ui_common_btn_hor;
    /**
     * Set to true just before the permission request is sent; nothing in this class resets it.
     */
    protected boolean isRequestingPermission;

    /**
     * Must run before initUI, which appends to mViewPagerContents and passes mAllChatBeans to the
     * adapter; without it both would be null.
     */
    protected void initData() {
        mAllChatBeans = new ArrayList<>();
        mViewPagerContents = new ArrayList<>();
        mChatQuestionTitles = new ArrayList<>();
        mChatQuestionTitles.add("讨论");
    }

    public abstract int getLayout();

    public abstract void getIntentInfo();

    public abstract void initPlayer();

    public abstract int getRoomType();

    public abstract void onScreenOrientationChange(boolean portrait);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(this, R.color.keyboard_black);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // setTheme is called after super.onCreate but before setContentView, so the chosen theme
        // applies to the inflated layout.
        if (Global_const.STATAS_BAR_ENABLE) {
            this.setTheme(R.style.AppTheme_NoActionBar);
        } else {
            this.setTheme(R.style.MyTheme);
        }
        setContentView(getLayout());
        TAG = getClass().getSimpleName();
        mContext = getApplicationContext();
        // getRoomType runs before getIntentInfo, so its result cannot use values parsed from the
        // intent there.
        mRoomType = getRoomType();
        getIntentInfo();

        // The order initData, initUI, initPlayer matters: the UI needs the lists, and player setup
        // comes after the views are found.
        initData();
        initUI();
        initPlayer();

        // The permission check comes last, so any prompt appears over a fully built screen.
        getPermisssion();
    }


    /**
     * Does nothing below API 21. Clearing the translucent flag and enabling bar backgrounds lets
     * setStatusBarColor take effect; colorId is a color resource resolved here.
     */
    public static void setStatusBarColor(Activity activity, int colorId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(colorId));
        }
    }

    /**
     * Runtime permissions exist only from API 23, so older devices skip this. If either permission
     * is missing, the tip dialog is shown.
     */
    private void getPermisssion() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!checkAudioVideoPermission()) {
                showPermissionTip();
            }
        }
    }

    /**
     * True only when both RECORD_AUDIO and CAMERA are granted; one missing permission gives false.
     */
    protected boolean checkAudioVideoPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    protected void showPermissionTip() {
        // The dialog cannot be cancelled and has one button, so leaving it always sends the
        // request for both permissions with request code 0.
        new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.permission_title)).setMessage(getResources().getString(R.string.permission_message)).setPositiveButton(getResources().getString(R.string.permission_positive_btn), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                isRequestingPermission = true;
                ActivityCompat.requestPermissions(BaseActivity.this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA},
                        0);
            }
        }).setCancelable(false).show();
    }


    /**
     * UI 的初始化
     */
    protected void initUI() {
        vp_chat_question_bg = findViewById(R.id.vp_chat_question_bg);
        // Inflated with the application context and a null parent, so the root's layout_
        // attributes are not applied until the pager adds it.
        View chatlayout = LayoutInflater.from(getApplicationContext()).inflate(R.layout.ui_chat, null);
        uicomponent_newschat_count = (UIComponentNewChatsCount) chatlayout.findViewById(R.id.uicomponent_newschat_count);
        mViewPagerContents.add(chatlayout);

        //初始化聊天相关UI 列表
        mChatRecylerView = chatlayout.findViewById(R.id.rv_chat_view);
        // The class is abstract and does not define onClick, so list clicks go to the subclass's
        // handler.
        mChatRecylerView.setOnClickListener(this);
        setChat();
    }

    /**
     * 聊天
     */
    private void setChat() {
        mChatAdapter = new RecylerChatAdapter(getApplicationContext(), mAllChatBeans);
        // The 7dp item spacing is converted to pixels for the screen density, e.g. 14 px at
        // density 2.0.
        mChatRecylerView.addItemDecoration(new RecylerChatAdapter.SpacesItemDecoration(ScreentUtils.dip2px(getApplicationContext(), 7)));
        mChatRecylerView.setLayoutManager(new LinearLayoutManager(this));
        mChatRecylerView.setAdapter(mChatAdapter);
    }

    private void setSoftInputModle(int modle) {
        getWindow().setSoftInputMode(modle);
    }


    protected void toast(String msg) {
        // Shown centered with zero x/y offsets.
        ToastUtils.showToast(Gravity.CENTER, 0, 0, msg, getApplicationContext());
    }

    protected void log(String msg) {
        // Logged at error level with the room type, e.g. "TAG roomtype: 2,msg : joined".
        Log.e(TAG, "TAG roomtype: " + mRoomType + ",msg : " + msg);
    }

    /**
     * 展示退出课程提示
     */
    protected void showFinishTip() {
        new AlertDialog.Builder(BaseActivity.this).setTitle(getResources().getString(R.string.exit_room_title)).setMessage(getResources().getString(R.string.exit_room_msg)).setPositiveButton(getResources().getString(R.string.exit_room_btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The isFinishing guard keeps finish from being called again if the activity is
                // already ending.
                if (!isFinishing()) {
                    BaseActivity.this.finish();
                }
            }
        }).setCancelable(false).show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only portrait gives true; landscape and undefined orientations both pass false. Android
        // calls this only for changes the activity handles itself instead of being recreated.
        onScreenOrientationChange(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
    }

}
