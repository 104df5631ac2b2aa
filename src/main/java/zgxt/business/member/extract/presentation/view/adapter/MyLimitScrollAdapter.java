/*
 * Feeds a LimitScrollerView with one freshly inflated text row per ExtractModel in a replaceable
 * list, and tags each row with its model.
 */
package zgxt.business.member.extract.presentation.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import uniform.custom.widget.LimitScrollerView;

import zgxt.business.member.R;
import zgxt.business.member.synchron.maintab.data.model.ExtractModel;

public class MyLimitScrollAdapter implements LimitScrollerView.LimitScrollAdapter {

    private Context mContext;

    private List<ExtractModel> datas = new ArrayList<>();

    public MyLimitScrollAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the passed list itself, not a copy; null is accepted and makes getCount return 0.
     */
    public void setDatas(List<ExtractModel> datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public View getView(int position) {

        View itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.item_extract, null, false);

        TextView tv_text = itemView.findViewById(R.id.tv_item_extract);
        ExtractModel data = datas.get(position);
        // The row's tag holds its model, so code that receives the view can get the item back with
        // getTag.
        itemView.setTag(data);
        // Null or empty content leaves whatever text the item layout already defines.
        if (!TextUtils.isEmpty(data.getContent()))
            tv_text.setText(data.getContent());
        return itemView;
    }
}
