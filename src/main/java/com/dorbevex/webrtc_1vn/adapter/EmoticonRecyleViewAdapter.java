/*
 * Shows one grid cell per EmoticonBean, each cell an ImageView, and passes taps to a single
 * registered callback. The list given to the constructor is kept by reference and read on every
 * bind, click and count. Any change to that list therefore needs a notify call from the caller.
 */
package com.dorbevex.webrtc_1vn.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbevex.webrtc_1vn.R;
import com.dorbevex.webrtc_1vn.bean.EmoticonBean;

import java.util.List;

public class EmoticonRecyleViewAdapter extends RecyclerView.Adapter<EmoticonRecyleViewAdapter.EmoticonRecyleViewAdapterHolder> {

    private Context mContext;
    private List<EmoticonBean> mEmoticonBeans;
    /**
     * This may stay null. Taps are then ignored, because the click listener checks it at click
     * time rather than at bind time.
     */
    private onClickEmoticonCallback clickEmoticonCallback;

    public void setClickEmoticonCallback(onClickEmoticonCallback onclickEmoticon ){
        this.clickEmoticonCallback = onclickEmoticon;
    }

    public interface onClickEmoticonCallback{
        void onClickEmoticon(EmoticonBean emoticonBean);
    }

    /**
     * The adapter stores the list as given. It makes no copy, so the caller and the adapter share
     * one list.
     */
    public EmoticonRecyleViewAdapter(Context context, List<EmoticonBean> emoticonBeans) {
        mContext = context;
        mEmoticonBeans = emoticonBeans;
    }


    @NonNull
    @Override
    public EmoticonRecyleViewAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.emoticn_recylleview_item,null);
        EmoticonRecyleViewAdapterHolder holder = new EmoticonRecyleViewAdapterHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull EmoticonRecyleViewAdapterHolder holder, int position) {
        // A bean with isDel set always shows the delete icon, whatever its path or id. A bean
        // without an image path shows its emoticonImgId drawable.
        EmoticonBean emoticonBean = mEmoticonBeans.get(position);
        if (emoticonBean.isDel){
            holder.emoji.setImageResource(R.drawable.icon_del);
        }else if (TextUtils.isEmpty(emoticonBean.emoticonImgPath)) {
            holder.emoji.setImageResource(emoticonBean.emoticonImgId);
        }
        holder.emoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bind-time position is checked against the current list size. This guards
                // against a list that shrank after the row was bound.
                if (mEmoticonBeans != null && mEmoticonBeans.size() > position) {
                    if (clickEmoticonCallback != null){
                        clickEmoticonCallback.onClickEmoticon(mEmoticonBeans.get(position));
                    }
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return mEmoticonBeans.size();
    }

    static class EmoticonRecyleViewAdapterHolder extends RecyclerView.ViewHolder {
        ImageView emoji;
        public EmoticonRecyleViewAdapterHolder(@NonNull View itemView) {
            super(itemView);
            emoji = itemView.findViewById(R.id.iv_emoji);

        }
    }
}
