/*
 * Shows an update prompt with a version label, a scrolling list of change lines, and confirm or
 * cancel buttons. The chained setters only fill the private Params holder. onCreate copies those
 * values into the views once through updateViews, so setter calls made after the dialog is first
 * created never reach the screen. Clicks go to the OnDialogClickListener taken from Params, and
 * either button closes the dialog.
 */
package zgxt.business.update.force.presentation.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import uniform.custom.widget.BaseDialog;

import zgxt.business.update.R;
import zgxt.business.update.force.presentation.view.adapter.UpdateContentAdapter;

public class ApkUpdateDialog extends BaseDialog<ApkUpdateDialog> implements View.OnClickListener {

    private RecyclerView recyclerView;
    private TextView versionText;
    private TextView confirmText;
    private TextView cancelText;
    private TextView tipsText;
    private OnDialogClickListener listener;
    private UpdateContentAdapter adapter;

    /**
     * Holds every setter value until onCreate runs; both dismissal flags start true and everything
     * else starts empty.
     */
    private Params params = new Params();

    public ApkUpdateDialog(Context mContext) {
        super(mContext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_update);

        initViews();

        // Must follow initViews, because it writes into the views and the adapter that initViews
        // looks up.
        updateViews();

        bindClicks();

        // These flags are applied independently of forceUpdate, so a forced update still closes on
        // back or on an outside tap unless setDismissible(false) and setOutsideDismissible(false)
        // are also called.
        setCancelable(params.cancelable);
        setCanceledOnTouchOutside(params.outsideCancelable);

    }

    private void initViews() {
        tipsText = findViewById(R.id.tv_tips);
        recyclerView = findViewById(R.id.rl_view);
        confirmText = findViewById(R.id.tv_update);
        cancelText = findViewById(R.id.tv_cancel);
        versionText = findViewById(R.id.tv_version);

        initAdapter();
    }

    private void initAdapter() {
        adapter = new UpdateContentAdapter(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
    }

    private void bindClicks() {

        confirmText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
    }

    private void updateViews() {
        // A null or empty version leaves the layout's own text; "2.3.1" becomes "v2.3.1".
        if (!TextUtils.isEmpty(params.version)) {
            versionText.setText("v" + params.version);
        }
        if (adapter == null) {
            initAdapter();
        }
        adapter.setNewData(params.descriptions);
        // Forced mode swaps the cancel button for the tips text, leaving confirm as the only
        // button.
        if (params.forceUpdate) {
            cancelText.setVisibility(View.GONE);
            tipsText.setVisibility(View.VISIBLE);
        } else {
            tipsText.setVisibility(View.GONE);
            cancelText.setVisibility(View.VISIBLE);
        }
        if (params.listener != null) {
            listener = params.listener;
        }
    }


    public ApkUpdateDialog setForceUpdate(boolean forceUpdate) {
        params.forceUpdate = forceUpdate;
        return this;
    }

    public ApkUpdateDialog setVersion(String version) {
        params.version = version;
        return this;
    }

    /**
     * String.split keeps interior empty lines and drops trailing ones, so "a\n\nb\n" gives ["a",
     * "", "b"]. A null or empty description leaves any earlier list in place.
     */
    public ApkUpdateDialog setDescription(String description) {
        if (!TextUtils.isEmpty(description)) {
            List<String> list = new ArrayList<>();
            String tmp[] = description.split("\\n");
            if (tmp != null && tmp.length > 0) {
                for (int i = 0; i < tmp.length; i++) {
                    list.add(tmp[i]);
                }
            }
            params.descriptions = list;
        }
        return this;
    }


    public ApkUpdateDialog setOutsideDismissible(boolean outsideDismissible) {
        params.outsideCancelable = outsideDismissible;
        return this;
    }

    public ApkUpdateDialog setDismissible(boolean dismissible) {
        params.cancelable = dismissible;
        return this;
    }

    public ApkUpdateDialog setClickListener(OnDialogClickListener listener) {
        params.listener = listener;
        return this;
    }


    public interface OnDialogClickListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * Both buttons call the listener first and then dismiss, so the callback runs while the dialog
     * is still showing; without a listener the dialog just closes.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_update) {
            if (listener != null) {
                listener.onConfirm();
            }
            dismiss();
        } else if (v.getId() == R.id.tv_cancel) {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        }
    }

    private class Params {

        String version;
        boolean forceUpdate;
        List<String> descriptions;//按照多个换行符

        boolean cancelable = true;  //是否可cancle
        boolean outsideCancelable = true;

        OnDialogClickListener listener;
    }
}
