/*
 * ListView adapter that shows chat messages from either a live list or a playback list, chosen by
 * a mode flag that starts in live mode. setLiveMode switches lists and refreshes, while
 * setMessages only swaps references and leaves refreshing to the caller. getView recycles rows
 * through a ViewHolder and fills name, message, time and avatar. Playback rows show content only
 * for role 1, and live rows pick an avatar by role and by whether the message is the user's own.
 */
package service.live.duobei.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanberio.bean.ChatBean;
import com.lanberio.util.CommonUtils;

import java.util.List;

import service.live.R;

public class ChatAdapter extends BaseAdapter {

    private Context context;
    private List<ChatBean> liveMessages;
    private List<ChatBean> playbackMessages;
    /**
     * true shows liveMessages, false shows playbackMessages; getCount, getItem and getView all
     * branch on it.
     */
    private boolean liveMode = true;

    public ChatAdapter(Context context, List<ChatBean> liveMessages, List<ChatBean> playbackMessages) {
        this.context = context;
        this.liveMessages = liveMessages;
        this.playbackMessages = playbackMessages;

    }

    /**
     * Does not call notifyDataSetChanged, so the caller must do that for the list to redraw.
     */
    public void setMessages(List<ChatBean> liveMessages, List<ChatBean> playbackMessages) {
        this.liveMessages = liveMessages;
        this.playbackMessages = playbackMessages;
    }


    public void setLiveMode(boolean liveMode) {
        this.liveMode = liveMode;
        notifyDataSetChanged();
    }

    /**
     * Live mode treats a null list as empty; playback mode expects playbackMessages to be
     * non-null.
     */
    public int getCount() {

        if (liveMode) {//直播模式
            if (liveMessages == null) {
                return 0;
            }
            return liveMessages.size();
        } else {//回放模式
            return playbackMessages.size();
        }
    }

    /**
     * Reads from the list for the current mode; position must lie within getCount().
     */
    public Object getItem(int position) {
        if (!liveMode) {//回放模式
            return playbackMessages.get(position);
        } else {//直播模式
            return liveMessages.get(position);
        }
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Caches the four child views of a chat_item row so recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView username;
        TextView info;
        TextView time;
        ImageView avatar;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // 获取chat_item布局文件的视图
            convertView = LayoutInflater.from(context).inflate(R.layout.chat_item, null);
            holder = new ViewHolder();
            // 获取控件对象
            holder.username = (TextView) convertView.findViewById(R.id.username);
            holder.info = (TextView) convertView.findViewById(R.id.info);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.avatar = (ImageView) convertView.findViewById(R.id.chat_user_image);
            // 设置额外数据
            convertView.setTag(holder);
        } else {
            // A recycled row reuses the holder stored in its tag by the branch above.
            holder = (ViewHolder) convertView.getTag();
        }
        if (!liveMode) {//回放模式
            if (playbackMessages == null || playbackMessages.size() == 0) {
                // With an empty list the row is returned as freshly inflated or as last filled.
                return convertView;
            }

            ChatBean info = playbackMessages.get(position);

            // 回放只显示角色1的消息
            if (info.getRole() == 1) {

                // Appending "" turns a null username into the text "null" instead of passing null.
                holder.username.setText(info.getUsername() + "");
                holder.avatar.setBackgroundResource(R.drawable.chat_teacher);
                holder.info.setText(info.getMessage());
                holder.time.setText(CommonUtils.long2DateString(info.getTimestamp()));
            } else {
                // Other roles are blanked rather than skipped, so a recycled row keeps no text
                // from an earlier message; the row is still counted by getCount.
                holder.username.setText("");
                // Resource id 0 clears the avatar background.
                holder.avatar.setBackgroundResource(0);
                holder.info.setText("");
                holder.time.setText("");
            }
        } else {//直播模式

            if (liveMessages == null || liveMessages.size() == 0) {
                return convertView;
            }

            ChatBean info = liveMessages.get(position);
            // Message and time are set for every live message before the role decides name and
            // avatar.
            holder.info.setText(info.getMessage());
            holder.time.setText(CommonUtils.long2DateString(info.getTimestamp()));

            // Role 1 gets the teacher avatar, role 4 the assistant-teacher avatar, and any other
            // role a student avatar chosen by isMyself; for example role 2 with isMyself true
            // shows chat_student.
            if (info.getRole() == 1) {
                holder.username.setText(info.getUsername() + "");
                holder.avatar.setBackgroundResource(R.drawable.chat_teacher);
            } else if (info.getRole() == 4) {
                holder.username.setText(info.getUsername() + "");
                holder.avatar.setBackgroundResource(R.drawable.chat_assteacher);
            } else {
                holder.username.setText(info.getUsername() + "");
                if (info.isMyself()) {//是自己
                    holder.avatar.setBackgroundResource(R.drawable.chat_student);
                } else {
                    holder.avatar.setBackgroundResource(R.drawable.chat_other_student);
                }

            }
        }


        return convertView;
    }


}
