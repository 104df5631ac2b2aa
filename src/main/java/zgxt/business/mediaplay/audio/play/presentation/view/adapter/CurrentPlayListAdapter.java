/*
 * Shows the chapters of a play queue in a RecyclerView, highlighting the chapter whose id matches
 * the current chapter id and marking trial chapters for users who are not VIP. The list is a
 * private copy: update replaces its contents and redraws every row, and the getters read from it
 * by position. Row clicks are forwarded, with the bound position, to the listener registered
 * through setOnItemClickListener, and that listener must be set before rows are bound to take
 * effect.
 */
package zgxt.business.mediaplay.audio.play.presentation.view.adapter;

import android.content.Context;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import business.interfaces.BusinessTransfer;

import component.toolkit.utils.App;

import java.util.ArrayList;
import java.util.List;

import uniform.custom.bean.ChapterEntity;

import zgxt.business.mediaplay.R;
import zgxt.business.mediaplay.audio.play.data.model.play.PlayQueueListEntity;

public class CurrentPlayListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;

    private String currentChapterId = "";

    private List<ChapterEntity> chapters = new ArrayList<>();

    /**
     * Filled during binding with each chapter id and the position it was last bound at.
     */
    private ArrayMap<String, Integer> idToPosition = new ArrayMap<>();


    public CurrentPlayListAdapter(Context context, PlayQueueListEntity playQueueListEntity, String currentChapterId) {
        this.context = context;
        // The queue entity must be non-null here, since its chapter list is read before update
        // runs.
        update(playQueueListEntity, playQueueListEntity.chapterEntityList, currentChapterId);
    }

    public interface CurrentPlayListListener {
    }

    /**
     * 更新数据
     */
    public void update(PlayQueueListEntity queueListEntity, List<ChapterEntity> chapters, String currentChapterId) {
        // The current id changes even when chapters is null, but then the old rows stay and no
        // redraw is requested, so the new highlight appears only on the next bind.
        this.currentChapterId = currentChapterId;
        if (chapters != null) {
            this.chapters.clear();
            this.chapters.addAll(chapters);
            notifyDataSetChanged();
        }
    }


    @Override
    public int getItemCount() {
        return chapters != null ? chapters.size() : 0;
    }

    public ChapterEntity getChapter(int position) {
        // Out-of-range positions, including -1, yield null instead of throwing.
        if (position >= 0 && position < chapters.size()) {
            return chapters.get(position);
        }
        return null;
    }

    /**
     * 获取第一章
     */
    public ChapterEntity getFirstChapter() {
        if (chapters.size() > 0) {
            return chapters.get(0);
        }
        return null;
    }

    /**
     * 获取最后一章
     */
    public ChapterEntity getLastChapter() {
        if (chapters.size() > 0) {
            return chapters.get(chapters.size() - 1);
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChapterHolder(LayoutInflater.from(App.getInstance().app).inflate(R.layout.item_play_queue_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ChapterHolder chapterHolder = (ChapterHolder) holder;
        ChapterEntity audioChapterEntity = getChapter(position);

        idToPosition.put(audioChapterEntity.mCId, position);

        chapterHolder.nameView.setText(audioChapterEntity.mCName);

        // The trial badge shows only for a chapter marked CAN_TRAIL while the user is not VIP;
        // every other case hides it, which also resets recycled rows.
        if (audioChapterEntity.trial == ChapterEntity.CAN_TRAIL && !BusinessTransfer.$().getUserCenter().isVip()) {
            chapterHolder.trialView.setVisibility(View.VISIBLE);
        } else {
            chapterHolder.trialView.setVisibility(View.GONE);
        }

        // Both branches set the text color, the selection and the playing icon, so a recycled row
        // never keeps the previous chapter's highlight.
        if (currentChapterId != null && currentChapterId.equals(audioChapterEntity.mCId)) {
            chapterHolder.nameView.setTextColor(context.getResources().getColor(R.color.color_FF6E07));
            chapterHolder.root.setSelected(true);
            chapterHolder.playingView.setVisibility(View.VISIBLE);
        } else {
            chapterHolder.playingView.setVisibility(View.GONE);
            chapterHolder.root.setSelected(false);
            chapterHolder.nameView.setTextColor(context.getResources().getColor(R.color.color_292929));
        }

        // A listener set after this row was bound reaches it only once the row is bound again; the
        // click reports the position captured at bind time.
        if (listener != null) {
            chapterHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, position);
                }
            });
        }

    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so an id follows the slot, not the chapter.
        return position;
    }

    class ChapterHolder extends RecyclerView.ViewHolder {
        View root;
        TextView nameView;
        ImageView trialView;
        ImageView playingView;

        public ChapterHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView;
            nameView = itemView.findViewById(R.id.tv_play_queue_audio_name);
            trialView = itemView.findViewById(R.id.iv_play_queue_try_listen);
            playingView = itemView.findViewById(R.id.iv_play_queue_playing);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
