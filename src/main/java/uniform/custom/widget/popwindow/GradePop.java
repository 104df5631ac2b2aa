package uniform.custom.widget.popwindow;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import uniform.custom.adapter.GradeDialogAdapter;
import uniform.custom.bean.GradesDetailEntity;

/**
 * Drop-down list of 年级s; a tap reports the 年级 and closes it.
 */
public class GradePop extends BasePopWindow {

    private GradeDialogAdapter adapter;
    private OnItemClickListener listener;

    public GradePop(Context context) {
        super(context);
    }

    @Override
    protected View createView(Context context) {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setBackgroundColor(0xFFFFFFFF);
        adapter = new GradeDialogAdapter(null);
        list.setAdapter(adapter);
        return list;
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener((a, view, position) -> {
            GradesDetailEntity item = (GradesDetailEntity) adapter.getItem(position);
            if (listener != null && item != null) {
                listener.onItemClick(item);
            }
            dismiss();
        });
    }

    public void setData(List<GradesDetailEntity> data) {
        adapter.setNewData((List) data);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(GradesDetailEntity item);
    }
}
