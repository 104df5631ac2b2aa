/*
 * Binds chat messages to three row layouts: messages sent by the current user, messages received
 * from others, and thumbs-up notices. getItemViewType picks the layout from each ChatBean and
 * onCreateViewHolder inflates it. onBindViewHolder either fills a thumbs-up row itself or passes
 * the message to the static fillView, which sets badge, avatar, name, text colour and bubble
 * background. setRoomInfoBean supplies the user id that isSend compares against, and
 * setRoomConfigure enables badges and their role map. The message list is held by reference, and
 * updateDatas replaces it without notifying.
 */
package com.dorbevex.webrtc_1vn.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbevex.webrtc_1vn.R;
import com.dorbevex.webrtc_1vn.constant.RoomConfigure;
import com.dorbevex.webrtc_1vn.ui_component.CenterAlignImageSpan;
import com.dorbevex.webrtc_1vn.ui_component.RichTextView;
import com.lanberio.bean.ChatBean;
import com.lanberio.player.RoomInfoBean;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.y;

import java.util.ArrayList;
import java.util.HashMap;

//聊天消息
public class RecylerChatAdapter extends RecyclerView.Adapter<RecylerChatAdapter.ChatViewHolder> {

    /**
     * Maps the role keys "teacher", "assistant" and "student" to paths that fillView appends to
     * its fixed image prefix.
     */
    public HashMap<String, String> badgeMaps;
    /**
     * Read at bind time. When true, text uses color_365142 and the portrait bubbles. When false,
     * text uses keyboard_white and the _hor bubbles. Rows already shown change only after a
     * rebind.
     */
    public boolean orientationPortrait = true;
    /**
     * False by default, so badges stay hidden until a configuration with a badge section enables
     * them.
     */
    public boolean showBadge = false;

    public RoomConfigure roomConfigure;
    /**
     * Receives "@" followed by the username when an avatar is long-pressed. It may be null.
     */
    public Callback callback;
        /*
           教师：橙红色 #f5862d
           助教: 绿色 #1aad19
           自己：蓝色 #2782d7
        */

    /*学生 = 灰色*/
    private static int USERNAME_COLOR = Color.parseColor("#9b9b9b");

    private static int CHAT_CONTENT_COLOR = Color.parseColor("#4a4a4a");

    private static int TEACHER_TITLE_COLOR = Color.parseColor("#f5862d");
    private static int ASSIANT_TITLE_COLOR = Color.parseColor("#1aad19");
    private static int SELF_NAME_COLOR = Color.parseColor("#2782d7");

    private ArrayList<ChatBean> chatBeans;
    private Context context;
    /**
     * Null until setRoomInfoBean is called. Until then, isSend matches only messages flagged
     * isMyself.
     */
    private String userId;

    public void setRoomInfoBean(RoomInfoBean roomInfoBean) {
        this.userId = roomInfoBean.getUid();
    }

    public void setRoomConfigure(RoomConfigure roomConfigure) {
        this.roomConfigure = roomConfigure;
        // A null configuration, or one without a badge section, leaves showBadge and badgeMaps
        // unchanged and triggers no refresh.
        if (roomConfigure!=null){
            if (roomConfigure.badge!=null){
                this.showBadge = !roomConfigure.badge.disabled;
                this.badgeMaps = roomConfigure.badge.items;
                notifyDataSetChanged();
            }
        }
    }

    public RecylerChatAdapter(Context context, ArrayList<ChatBean> datas) {
        this.chatBeans = datas;
        this.context = context;
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Any other type, in practice TYPE_SEND, falls through to the send layout.
        if (viewType == ItemViewType.TYPE_RECEIVE) {
            view = LayoutInflater.from(context).inflate(R.layout.uncuschat_item_receive, null);
        } else if (viewType == ItemViewType.TYPE_RECEIVE_THUMBSUP) {
            view = LayoutInflater.from(context).inflate(R.layout.uncuschat_item_thumbsup, null);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.uncuschat_item_send, null);
        }
        // The view type is stored in the holder because the static fillView needs it to choose the
        // bubble background and has no adapter to ask.
        return new ChatViewHolder(view, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        ChatBean chatBean = chatBeans.get(position);
        // A null entry still needs a layout, so it gets the receive layout. onBindViewHolder then
        // returns without filling the row.
        if (chatBean == null) {
            return ItemViewType.TYPE_RECEIVE;
        }
        // Thumbs-up is checked before ownership, so a thumbs-up from the current user also uses
        // the thumbs-up layout.
        if (chatBean.isThumbsUp()) {
            return ItemViewType.TYPE_RECEIVE_THUMBSUP;
        }
        return isSend(chatBean) ? ItemViewType.TYPE_SEND : ItemViewType.TYPE_RECEIVE;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(final ChatViewHolder holder, int position) {
        ChatBean chatBean = chatBeans.get(position);
        if (chatBean == null) return;
        // Thumbs-up rows use only the avatar and nickname views. The message text goes into the
        // nickname view with the orientation colour, and the method returns before fillView.
        if (holder.getItemViewType() == ItemViewType.TYPE_RECEIVE_THUMBSUP) {
            Picasso.a(context)
                    .a(R.drawable.iv_default_avatar)
                .a(Bitmap.Config.RGB_565)
                .a(new CircleCornerForm())
                    .b(R.drawable.iv_default_avatar)
                    .a(holder.iv_avatar);
            holder.tv_nickname.setText(chatBean.getMessage());
            holder.tv_nickname.setTextColor(context.getResources().getColor(orientationPortrait?R.color.color_365142 : R.color.keyboard_white));
            return;
        }
        int role = chatBean.getRole();
        String username = chatBean.getUsername();
        String message = chatBean.getMessage();
        fillView(holder, showBadge, role, badgeMaps, context, roomConfigure,callback,  username, message,orientationPortrait);
    }




    /**
     * Static, so it can fill any ChatViewHolder from its parameters alone. When showBadge is on,
     * role 1 selects the teacher badge and map key, role 4 the assistant ones, and every other
     * role the student ones. For example, role 4 appends badgeMaps.get("assistant") to the prefix.
     * When showBadge is off, the badge view is set to GONE and no badge path is built.
     */
    public static void fillView(final ChatViewHolder holder, boolean showBadge, int role , HashMap<String, String> badgeMaps,Context context, RoomConfigure roomConfigure, Callback callback, String username, String message, boolean orientationPortrait) {
        // The buffer starts with the fixed image prefix so that the role's path from badgeMaps can
        // be appended to it.
        final StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("https://static2.cdn.example/slides_pic/");
        int badgeImageResId = R.drawable.badge_student;

        if (showBadge) {
            if (holder.iv_badge.getVisibility() != View.VISIBLE) {
                holder.iv_badge.setVisibility(View.VISIBLE);
            }
            if (role == 1) {
                //老师身份
                if (badgeMaps != null) stringBuffer.append(badgeMaps.get("teacher"));
                badgeImageResId = R.drawable.badge_teacher;
            } else if (role == 4) {
                //助教身份
                if (badgeMaps != null) stringBuffer.append(badgeMaps.get("assistant"));
                badgeImageResId = R.drawable.badge_assistant;
            } else {
                if (badgeMaps != null) stringBuffer.append(badgeMaps.get("student"));
                badgeImageResId = R.drawable.badge_student;
            }
            Picasso.a(context).a(stringBuffer.toString()).a(NetworkPolicy.NO_CACHE).a(Bitmap.Config.RGB_565).b(badgeImageResId).a(holder.iv_badge);
        } else {
            if (holder.iv_badge.getVisibility() != View.GONE) {
                holder.iv_badge.setVisibility(View.GONE);
            }
        }

        // The avatar follows the same showBadge switch. When badges are on, the avatar path is
        // roomConfigure.avatar appended to the same prefix.
        if (showBadge) {
            Picasso.a(context).a(new StringBuffer("https://static2.cdn.example/slides_pic/").append(roomConfigure != null ? roomConfigure.avatar : null).toString()).a(NetworkPolicy.NO_CACHE).a(Bitmap.Config.RGB_565).a(new CircleCornerForm()).b(R.drawable.iv_default_avatar).a(holder.iv_avatar);
        } else {
            Picasso.a(context).a(R.drawable.iv_default_avatar).a(Bitmap.Config.RGB_565).a(new CircleCornerForm()).b(R.drawable.iv_default_avatar).a(holder.iv_avatar);
        }



        // A new listener is set on every bind, so a recycled row reports the username of the
        // message it currently shows.
        holder.iv_avatar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (null != callback) {
                    // Returns true to consume the long press only when a callback exists.
                    // Returning false leaves the press unconsumed.
                    callback.onLongClick("@"+username);
                    return true;
                }
                return false;
            }
        });

        holder.tv_nickname.setText(username);
        // The nickname and the message text share one colour, chosen only by orientation.
        holder.tv_nickname.setTextColor(context.getResources().getColor(orientationPortrait?R.color.color_365142 : R.color.keyboard_white));
        holder.chatInfo.setTextColor(context.getResources().getColor(orientationPortrait?R.color.color_365142 : R.color.keyboard_white));

        holder.chatInfo.setText(message);
        // Send rows get the send bubble and receive rows the receive bubble, each with a _hor
        // variant when not portrait. The API check only chooses between Context.getDrawable,
        // available from Lollipop, and the older Resources.getDrawable.
        if (holder.viewType == ItemViewType.TYPE_SEND) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.chatInfo.setBackground(context.getDrawable(orientationPortrait?R.drawable.chat_msg_send_bg : R.drawable.chat_msg_send_bg_hor));
            }else
                holder.chatInfo.setBackground(context.getResources().getDrawable(orientationPortrait?R.drawable.chat_msg_send_bg : R.drawable.chat_msg_send_bg_hor));
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.chatInfo.setBackground(context.getDrawable(orientationPortrait?R.drawable.chat_msg_receive_bg : R.drawable.chat_msg_receive_bg_hor));
            }else
                holder.chatInfo.setBackground(context.getResources().getDrawable(orientationPortrait ? R.drawable.chat_msg_receive_bg : R.drawable.chat_msg_receive_bg_hor));
        }
    }

    /**
     * A message counts as the user's own if it is flagged isMyself, or if its uid equals userId.
     * An empty uid never matches.
     */
    private boolean isSend(ChatBean chatBean) {
        if (chatBean.isMyself()) {
            return true;
        }
        if (TextUtils.isEmpty(chatBean.getUid())) {
            return false;

        }
        return chatBean.getUid().equals(userId);

    }

    /**
     * Places a CenterAlignImageSpan over the character at index 3 (end 4). It uses the teacher
     * point drawable for role 1 and the assistant point drawable for any other role. The text must
     * be at least 4 characters long.
     */
    private void setDividerPoint(ChatViewHolder holder, SpannableStringBuilder span, int role) {
        SpannableString str = new SpannableString(span);
        Drawable drawable = context.getResources().getDrawable(role == 1 ? R.drawable.teacher_point : R.drawable.assient_point);
        // An image span draws using the drawable's bounds, so the bounds are set to its minimum
        // size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        str.setSpan(new CenterAlignImageSpan(drawable), 3, 4, 1);
        holder.chatInfo.setText(str);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return chatBeans == null ? 0 : chatBeans.size();
    }

    public void updateDatas(ArrayList<ChatBean> chatBeans) {
        // Replaces the reference only. The caller must call a notify method for the rows to
        // change.
        this.chatBeans = chatBeans;
    }

    public void release() {
        // Clears the list object itself, so any other holder of the same list sees it empty too.
        chatBeans.clear();
    }

    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every item gets side and bottom space, but only the first item gets top space, so
            // the gap between rows is not doubled. With a space of 8, the first row has 8 px above
            // it and each later gap is 8 px.
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            if (parent.getChildPosition(view) == 0) {
                outRect.top = space;
            }
        }
    }

    public static class ChatViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_avatar;
        RichTextView chatInfo;
        ImageView iv_badge;
        TextView tv_nickname;
        /**
         * Holds the type the holder was created with, which fillView reads instead of asking the
         * adapter.
         */
        public int viewType;

        public ChatViewHolder(View itemView, int viewType) {
            super(itemView);
            chatInfo = (RichTextView) itemView.findViewById(R.id.rich_tv);
            iv_avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            iv_badge = (ImageView) itemView.findViewById(R.id.iv_badge);
            tv_nickname = (TextView) itemView.findViewById(R.id.tv_nickname);
            this.viewType = viewType;
        }
    }

    public interface Callback {
        void onLongClick(String userName);
    }

    /**
     * Integer codes returned by getItemViewType and compared in onCreateViewHolder and fillView.
     */
    public static class ItemViewType {
        public static int TYPE_SEND = 1;
        public static int TYPE_RECEIVE = 2;
        public static int TYPE_RECEIVE_THUMBSUP =3;
    }

    /**
     * Colours characters 0 through spanIndex-1 and leaves the rest of the text unstyled.
     */
    private static SpannableStringBuilder getColorStringBySetSpan(int color, String targetSrcString, int spanIndex) {
        SpannableStringBuilder span = new SpannableStringBuilder(targetSrcString);
        span.setSpan(new ForegroundColorSpan(color), 0, spanIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Sets two adjacent colour spans: [spanStart, spanStart_token) in the given colour and
     * [spanStart_token, spanEnd) in USERNAME_COLOR. For example, arguments 0, 2, 5 colour indexes
     * 0–1 and then 2–4.
     */
    private static SpannableStringBuilder getColorStringBySetSpanForRole(int color, String targetSrcString, int spanStart, int spanStart_token, int spanEnd) {
        SpannableStringBuilder span = new SpannableStringBuilder(targetSrcString);
        span.setSpan(new ForegroundColorSpan(color), spanStart, spanStart_token, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(USERNAME_COLOR), spanStart_token, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Crops a bitmap to an ellipse, which is a circle when the source is square. It first draws a
     * filled round rect whose corner radii are half the width and half the height. It then draws
     * the source with SRC_ATOP, so only the pixels over that shape are kept.
     */
    public static class CircleCornerForm implements y {

        @Override
        public Bitmap transform(Bitmap source) {
            int w = source.getWidth();
            int h = source.getHeight();

            // 绘制圆形
            Bitmap target = Bitmap.createBitmap(source.getWidth(), source
                    .getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(target);
            Paint paint = new Paint();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            canvas.drawRoundRect(new RectF(new Rect(0, 0, w, h)), w / 2, h / 2, paint);

            // 挖取圆形
            Paint paintSrc = new Paint();
            paintSrc.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));

            canvas.drawBitmap(source, 0, 0, paintSrc);
            // The source is recycled after it is copied, so it must not be used once transform
            // returns.
            source.recycle();// 回收资源
            return target;
        }

        @Override
        public String key() {
            // The key is a fixed string, the same for every instance, because the transform takes
            // no parameters.
            return "roundcorner";
        }
    }


}
