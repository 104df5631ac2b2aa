/*
 * Chat input dialog with a rich edit box, a send button and an emoji panel that takes the
 * keyboard's place. Host code sets the public callback and activity fields. Callback.updateDialog
 * receives 1 on show, 2 on dismiss and 3 when the box or emoji button is used; sendMessage gets
 * non-empty text. Picking an emoji inserts its text token, found through
 * Global_const.emojiFaceKeyMap. The keyboard state comes only from setKeyboardState, and onKeyDown
 * uses it to pass keys to the activity.
 */
package com.dorbevex.webrtc_1vn.ui_component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.dorbevex.webrtc_1vn.R;
import com.dorbevex.webrtc_1vn.adapter.EmoticonRecyleViewAdapter;
import com.dorbevex.webrtc_1vn.adapter.EmoticonViewPagerAdapter;
import com.dorbevex.webrtc_1vn.bean.EmoticonBean;
import com.dorbevex.webrtc_1vn.constant.Global_const;
import com.dorbevex.webrtc_1vn.ui_component.emoji.EmoticonsTabBarView;
import com.dorbevex.webrtc_1vn.ui_component.keyboard.IndicatorView;
import com.dorbevex.webrtc_1vn.utils.EditHideUtil;

import java.util.ArrayList;
import java.util.Map;

public class MessageDialog extends Dialog implements View.OnClickListener, RichEditText.ITextChange {

    /**
     * Milliseconds to wait after asking the keyboard to hide before onClick toggles the emoji
     * panel.
     */
    private static final int DEPLAY_TIME_SHOW_KEYBOARD = 50;

    public Callback callback;
    public RichEditText mInputMessage; // 消息编辑框
    private ImageView iv_face_icon;
    private TextView mSendMessg;
    private IndicatorView emojiIndicatorView;
    private Context mContext;
    private EmoticonsTabBarView emoticonsTabBarView;
    private LinearLayout faceEmoji;
    private View ll_input_container;
    public Activity activity;
    /**
     * Changed only by setKeyboardState; the dialog does not detect the keyboard itself.
     */
    private boolean keyBoardShowing;

    private void initView() {
        mInputMessage = findViewById(R.id.inputMsg);
        mSendMessg = findViewById(R.id.sendMsg);
        faceEmoji = findViewById(R.id.face_emoji);
        iv_face_icon = findViewById(R.id.iv_face_icon);
        ll_input_container = findViewById(R.id.ll_input_container);
    }

    /**
     * setContentView must come before initView so the findViewById calls succeed, and initView
     * before initFace, which adds the emoji page to faceEmoji.
     */
    public MessageDialog(@NonNull Context context) {
        super(context, R.style.Dialog_Input_Component);
        setContentView(R.layout.message_input_layout_new);
        mContext = context;
        initView();
        initFace();
        iv_face_icon.setOnClickListener(this);
        mSendMessg.setOnClickListener(this);
        mInputMessage.setOnClickListener(this);
        // Returns false so the edit box still gets the touch for focus and cursor. If the emoji
        // panel is open, it hides the keyboard, then closes the panel and reports state 3.
        mInputMessage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (isEmojiShowing()) {
                    hideKeyboard(true);
                }
                showEmoji(false);
                if (callback != null) {
                    callback.updateDialog(3);
                }
                return false;
            }
        });
        // Registers for text changes so the send button's look follows whether the box is empty.
        mInputMessage.iTextChange = this;
    }

    private void initFace() {
        initFaceDrawableData();
    }

    /**
     * Builds one bean for each of the 18 drawables. A picked drawable's entry name, e.g. "smile",
     * is turned back into its token "[:微笑]" by getEmojiKey.
     */
    private void initFaceDrawableData() {
        ArrayList<EmoticonBean> emoticonBeanArrayList = new ArrayList<>();

        int[] drawables = new int[]{R.drawable.hello,
                R.drawable.love, R.drawable.smile, R.drawable.happy, R.drawable.sad, R.drawable.yes, R.drawable.no,
                R.drawable.question, R.drawable.angry, R.drawable.bye, R.drawable.like, R.drawable.fight, R.drawable.cry,
                R.drawable.sorry, R.drawable.louldy, R.drawable.strive, R.drawable.amazing, R.drawable.hum};

        for (int i = 0; i < drawables.length; i++) {
            emoticonBeanArrayList.add(new EmoticonBean(drawables[i], null));
        }
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.emoji_chat_viewpager, null);
        ViewPager vp_emoticn = (ViewPager) itemView.findViewById(R.id.vp_emoticn);
        emojiIndicatorView = (IndicatorView) itemView.findViewById(R.id.emoticon_indicator_view);
        EmoticonViewPagerAdapter emoticonPagerAdapter = new EmoticonViewPagerAdapter(getContext(), emoticonBeanArrayList);
        vp_emoticn.setAdapter(emoticonPagerAdapter);
        // The indicator shows one dot for each adapter page, and the page listener moves it to the
        // selected index.
        emojiIndicatorView.setIndicatorCount(emoticonPagerAdapter.getCount());
        vp_emoticn.addOnPageChangeListener(new EmoticonViewPagerAdapter.OnPageChange(new EmoticonViewPagerAdapter.onPageSelectedCallback() {
            @Override
            public void changeSelection(int index) {
                emojiIndicatorView.moveTo(index);
            }
        }));

        emoticonPagerAdapter.setClickEmoticonCallback(new EmoticonRecyleViewAdapter.onClickEmoticonCallback() {
            @Override
            public void onClickEmoticon(EmoticonBean emoticonBean) {
                if (emoticonBean != null) {
                    // A delete bean sends a DEL key press to the edit box, which removes the
                    // character before the cursor.
                    if (emoticonBean.isDel) {
                        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                        mInputMessage.onKeyDown(KeyEvent.KEYCODE_DEL, event);
                    } else {
                        int img = emoticonBean.emoticonImgId;
                        String entryName = getContext().getResources().getResourceEntryName(img);
                        String realName = getEmojiKey(entryName);
                        // The token is inserted at the selection start; selected text is not
                        // replaced.
                        mInputMessage.getEditableText().insert(mInputMessage.getSelectionStart(), realName);
                    }
                }
            }
        });
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        faceEmoji.addView(itemView, llParams);
    }

    /**
     * Scans every map entry and keeps the last key whose value equals entryName; returns "" if
     * none match, so nothing visible is inserted.
     */
    private String getEmojiKey(String entryName) {

        String realName = "";
        for (Map.Entry<String, String> item : Global_const.emojiFaceKeyMap.entrySet()) {
            if (entryName.equals(item.getValue())) {
                realName = item.getKey();
            }
        }
        return realName;
    }

    @Override
    public void show() {
        super.show();

        if (callback != null) {
            callback.updateDialog(1);
        }
    }

    @Override
    public void dismiss() {
        // The panel is hidden before dismissing, so the dialog reopens with it closed; state 2 is
        // reported after the dismiss.
        if (faceEmoji.getVisibility() == View.VISIBLE) {
            faceEmoji.setVisibility(View.GONE);
        }
        super.dismiss();
        if (callback != null) {
            callback.updateDialog(2);
        }
    }

    public boolean isEmojiShowing() {
        return faceEmoji.getVisibility() == View.VISIBLE;
    }

    private void showEmoji(boolean isShow) {
        faceEmoji.setVisibility(isShow ? View.VISIBLE : View.GONE);
        updateEmoji(isShow);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Empty text only shows a toast. Otherwise the text goes to the callback, the box is
        // cleared (which dims the send button through onTextChanged), and the keyboard hides.
        if (id == R.id.sendMsg) {
            String message = mInputMessage.getText().toString();
            if (!TextUtils.isEmpty(message)) {
                if (callback != null) {
                    callback.sendMessage(message);
                }
                mInputMessage.setText("");
                hideKeyboard(true);
            } else {
                Toast.makeText(mContext, "输入的内容不能为空!", Toast.LENGTH_LONG).show();
            }
        } else if (id == R.id.inputMsg) {
            if (isEmojiShowing()) {
                hideKeyboard(true);
                showEmoji(false);
            }
            if (callback != null) {
                callback.updateDialog(3);
            }
        } else if (id == R.id.iv_face_icon) {
            if (callback != null) {
                callback.updateDialog(3);
            }
            // The panel state is captured before the delay, so the toggle uses the state at tap
            // time: a hidden panel is shown about 50 ms later.
            boolean isShowing = faceEmoji.getVisibility() == View.VISIBLE;
            hideKeyboard(true);
            // Posting on a view runs the toggle on the UI thread after the keyboard hide request.
            mSendMessg.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showEmoji(!isShowing);
                }
            }, DEPLAY_TIME_SHOW_KEYBOARD);
        }
    }

    public void setKeyboardState(boolean isKeyBoardShowing) {
        this.keyBoardShowing = isKeyBoardShowing;
    }

    /**
     * true hides the soft keyboard for the edit box; false shows it.
     */
    public void hideKeyboard(boolean hideKeyBoard) {
        if (hideKeyBoard) {
            EditHideUtil.hideInputMethod(mContext, mInputMessage);
        } else {
            EditHideUtil.visibleInputMethod(mContext, mInputMessage);
        }
    }


    protected void updateEmoji(boolean isShowEmoji) {
        iv_face_icon.setImageResource(isShowEmoji ? R.drawable.iv_face_opened : R.drawable.iv_face_closed);
    }

    /**
     * 聊天相关回调
     */
    public static interface Callback {

        /**
         * 1.dialog 展示
         * 2.dialog 消失
         * 3.点击输入框或表情按钮
         *
         * @param dialogState
         */
        void updateDialog(int dialogState);


        /**
         * @param message 要发送的消息
         */
        public void sendMessage(String message);
    }

    @Override
    public void onTextChanged() {
        // Empty text gives color_365142 at 0.6 alpha; any text gives keyboard_black at full
        // opacity.
        if (mInputMessage.getText().toString().length() == 0) {
            mSendMessg.setTextColor(getContext().getResources().getColor(R.color.color_365142));
            mSendMessg.setAlpha(0.6f);
        } else {
            mSendMessg.setTextColor(getContext().getResources().getColor(R.color.keyboard_black));
            mSendMessg.setAlpha(1f);
        }
    }


    /**
     * When an activity is set and the keyboard is marked hidden, the activity's onKeyDown result
     * is returned and the dialog's own key handling is skipped.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 键盘未弹出时把按键事件交给 activity 处理
        if (activity != null) {
            if (!keyBoardShowing) {
                return activity.onKeyDown(keyCode, event); //keyboard dismiss 响应  android 返回按钮
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    public void hideEmoji() {
        faceEmoji.setVisibility(View.GONE);
    }

    /**
     * Makes the box unfocusable, removes its touch and click listeners and disables the emoji
     * button.
     */
    public void cancelSendmsgFunc() {

        mInputMessage.setFocusable(false);
        mInputMessage.setOnTouchListener(null);
        mInputMessage.setOnClickListener(null);
        iv_face_icon.setEnabled(false);

    }


    /**
     * Inserts the given text as-is at the selection start, with no separator added.
     */
    public void insertAtName(String userName) {
        mInputMessage.getEditableText().insert(mInputMessage.getSelectionStart(), userName);
    }
}
