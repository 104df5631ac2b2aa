/*
 * Supplies a LimitScrollerView with one text row per ExtractModel: setModels replaces the list,
 * getCount reports its size and getView builds the row for a position.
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

public class ExtractScrollerAdapter implements LimitScrollerView.ScrollAdapter {

    private Context context;
    /**
     * Starts empty so getCount returns 0 before setModels is called; setModels stores the caller's
     * list itself, and a null list also counts as 0.
     */
    private List<ExtractModel> models = new ArrayList<>();

    public ExtractScrollerAdapter(Context context) {
        this.context = context;
    }

    public void setModels(List<ExtractModel> models) {
        this.models = models;
    }

    @Override
    public int getCount() {
        return models == null ? 0 : models.size();
    }

    @Override
    public View getView(int pos) {
        // A fresh row is inflated on every call with no parent, and the model is stored as the
        // view's tag so it can be read back from the view.
        View views = LayoutInflater.from(context).inflate(R.layout.item_extract, null, false);
        TextView tv = (TextView) views.findViewById(R.id.tv_item_extract);
        ExtractModel m = models.get(pos);
        views.setTag(m);
        if (!TextUtils.isEmpty(m.getContent())) {
            tv.setText(m.getContent());
        }
        return views;
    }
}
