/*
 * A centered confirmation dialog that shows a detail message in the shared content layout and
 * reports which of its two buttons was tapped. The Builder collects the activity and the text, and
 * the private constructor sizes the window and binds the views. Neither button does anything until
 * setListener is called, because the click handlers are attached only there. Both buttons dismiss
 * the dialog after notifying the callback.
 */
package zgxt.business.member.extract.presentation.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import component.toolkit.utils.ScreenUtils;

import uniform.custom.widget.BaseDialog;

import zgxt.business.member.R;

public class ConfirmDialog extends BaseDialog {

    private TextView titleView;
    private AppCompatTextView detailView;
    private AppCompatTextView confirmButton;

    /**
     * The Builder only offers setDetail, so titleText reaches the constructor as null and the
     * title keeps whatever text the layout defines.
     */
    public static class Builder {
        private String detailText;
        private String titleText;

        private FragmentActivity activity;

        public Builder(FragmentActivity activity){
            this.activity = activity;
        }

        public Builder setDetail(String text){
            this.detailText = text;
            return this;
        }

        public ConfirmDialog build(){
            return new ConfirmDialog(activity,detailText,titleText);
        }
    }

    private String detailText;
    private String titleText;
    private AppCompatTextView closeButton;

    /**
     * The width is 81% of the screen width and the height wraps the content, so on a
     * 1080-pixel-wide screen the width is (int)874.8 = 874 pixels. This relies on the dialog field
     * from BaseDialog being available once super(context) returns.
     */
    private ConfirmDialog(Context context, String detailText, String titleText){
        super(context);
        this.detailText = detailText;
        this.titleText = titleText;
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setLayout(((int)(ScreenUtils.getScreenWidth()*0.81)),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.CENTER);
        bindViews();
    }

    @Override
    protected View getView(LayoutInflater inflate) {
        return inflate.inflate(R.layout.dialog_common_content,null);
    }


    /**
     * The base initView runs first so that contentView exists before the lookups. Title and detail
     * are applied only when they are non-empty, so a null or empty string leaves the layout's own
     * text in place.
     */
    protected void bindViews(){
        super.initView();
        titleView = contentView.findViewById(R.id.tv_title);
        detailView = contentView.findViewById(R.id.tv_detail);
        confirmButton = contentView.findViewById(R.id.tv_confirm);
        closeButton = contentView.findViewById(R.id.tv_close);
        if(!TextUtils.isEmpty(titleText)){
            titleView.setText(titleText);
        }
        if(!TextUtils.isEmpty(detailText)){
            detailView.setText(detailText);
        }
    }


    private ResultCallback listener;

    /**
     * Confirm calls onResult with a null argument and close calls onDone, and each dismisses only
     * after the callback returns. Call this after construction, since the buttons are looked up in
     * the constructor.
     */
    public void setListener(final ResultCallback listener) {
        this.listener = listener;
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onResult(null);
                dismiss();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDone();
                dismiss();
            }
        });
    }
}
