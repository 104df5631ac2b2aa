/*
 * Backs a RecyclerView list of logged network requests, binding each RequestListEntity to one
 * inflated row that shows its state, its method, a formatted time and the URL cut at its query
 * string. The list reference is held as given and swapped wholesale by setData, which redraws
 * every row. Tapping a row routes to a detail page, passing the full URL, method and state as
 * extras.
 */
package zgxt.business.developmodel.presentation.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

import uniform.custom.utils.CommonUtils;

import zgxt.business.developmodel.R;
import zgxt.business.developmodel.data.model.RequestListEntity;

public class RequestListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<RequestListEntity> entries;

    /**
     * The raw List is kept as the same reference, not a copy; a null list is allowed and gives
     * zero rows through getItemCount.
     */
    public RequestListAdapter(Context context, List entries) {
        this.context = context;
        this.entries = entries;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new RequestViewHolder(inflateItemView(viewGroup, R.layout.layout_request_list_item));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Returning early on a null or empty list means entries.get is never reached without data.
        if (entries == null || entries.size() == 0 ) {
            return;
        }
        // Any exception while binding, such as Long.parseLong failing on a non-numeric time, is
        // printed and stops binding at that point, so the views set before it keep their new text.
        try {
            final RequestListEntity entity = entries.get(i);
            RequestViewHolder holder = (RequestViewHolder) viewHolder;
            holder.stateView.setText(entity.getState());
            holder.methodView.setText(entity.getMethod());
            // The time is kept as a numeric string and parsed to a long before formatting; a null
            // time skips setting the time view.
            if (entity.getTime() != null) {
                String time = CommonUtils.formatTime(context, Long.parseLong(entity.getTime()), "yyyy-MM-dd HH:mm:ss");
                holder.timeView.setText(time);
            }
            if (entity.getUrl() != null) {
                String[] urls = entity.getUrl().split("\\?");
                holder.urlView.setText(urls[0]);
            }
            holder.layoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures this bind's final entity, so the detail route gets the
                    // unsplit URL, query included.
                    ARouter.getInstance().build("/develop2/request_detail")
                            .withString("request_url", entity.getUrl())
                            .withString("request_method", entity.getMethod())
                            .withString("request_state", entity.getState())
                            .navigation(context);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        if (null == entries) {
            return 0;
        }
        return entries.size();
    }

    private View inflateItemView(ViewGroup viewGroup, int id) {
        return LayoutInflater.from(viewGroup.getContext())
                .inflate(id, viewGroup, false);
    }
    /**
     * Replaces the reference and calls notifyDataSetChanged, so every visible row is rebound with
     * no item-level diffing.
     */
    public void setData(List entries) {
        this.entries = entries;
        notifyDataSetChanged();
    }

    /**
     * Looks up the five row views once per inflated row, so onBindViewHolder does not repeat
     * findViewById.
     */
    private class RequestViewHolder extends RecyclerView.ViewHolder {
        TextView stateView;
        TextView methodView;
        TextView timeView;
        TextView urlView;
        LinearLayout layoutView;

        public RequestViewHolder(View itemView) {
            super(itemView);
            stateView = (TextView) itemView.findViewById(R.id.request_state);
            methodView = (TextView) itemView.findViewById(R.id.request_method);
            timeView = (TextView) itemView.findViewById(R.id.request_time);
            urlView = (TextView) itemView.findViewById(R.id.request__interface);
            layoutView = (LinearLayout) itemView.findViewById(R.id.request_layout);
        }
    }
}
