package uniform.custom.widget.popwindow;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import uniform.custom.adapter.StudentDialogAdapter;
import uniform.custom.bean.StudentDetailEntity;

/**
 * Drop-down list of 学生s; a tap reports the 学生 and closes it.
 */
public class StudentPop extends BasePopWindow {

    private StudentDialogAdapter adapter;
    private OnItemClickListener listener;

    public StudentPop(Context context) {
        super(context);
    }

    @Override
    protected View createView(Context context) {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setBackgroundColor(0xFFFFFFFF);
        adapter = new StudentDialogAdapter(null);
        list.setAdapter(adapter);
        return list;
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener((a, view, position) -> {
            StudentDetailEntity item = (StudentDetailEntity) adapter.getItem(position);
            if (listener != null && item != null) {
                listener.onItemClick(item);
            }
            dismiss();
        });
    }

    public void setData(List<StudentDetailEntity> data) {
        adapter.setNewData((List) data);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(StudentDetailEntity item);
    }
}
