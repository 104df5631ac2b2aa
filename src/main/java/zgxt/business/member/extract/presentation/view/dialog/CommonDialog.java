/*
 * Centered confirm-or-cancel dialog that shows an optional title and message and is created only
 * through its Builder. The constructor sizes the window and fills the text views. setCallBack then
 * wires both buttons, and each button calls the callback before dismissing.
 */
package zgxt.business.member.extract.presentation.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import component.toolkit.utils.ScreenUtils;

import uniform.custom.widget.AbstractDialog;

import zgxt.business.member.R;

public class CommonDialog extends AbstractDialog{

    private String mContent;
    private CallBack mCallBack;
    private TextView tv_title;
    private AppCompatTextView tv_detail;
    private AppCompatTextView tv_confirm;
    private AppCompatTextView tv_close;


    private String mTitle;


    /**
     * Private so that instances come only from Builder.build(); the title and content are stored
     * before initViews runs, because initViews reads them.
     */
    private CommonDialog(Context context, String content, String title) {
        super(context);
        this.mContent = content;
        this.mTitle=title;
        Window window = dialog.getWindow();
        // Width is 81% of the screen width truncated to int, so a 1080 px screen gives 874; the
        // height wraps content.
        int width = (int) (ScreenUtils.getScreenWidth() * 0.81);
        int height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setLayout(width, height);
        window.setGravity(Gravity.CENTER);
        initViews();
    }

    @Override
    protected View getView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_common_content, null);
    }

    protected void initViews() {
        super.initView();
         tv_title =  contentView.findViewById(R.id.tv_title);
         tv_detail = contentView.findViewById(R.id.tv_detail);
         tv_confirm = contentView.findViewById(R.id.tv_confirm);
         tv_close = contentView.findViewById(R.id.tv_close);
        // A null or empty title or content leaves the layout's own text in place.
        if(!TextUtils.isEmpty(mTitle)){
            tv_title.setText(mTitle);
        }
        if(!TextUtils.isEmpty(mContent)){
            tv_detail.setText(mContent);
        }

    }

    /**
     * Call after construction, since the buttons get no click handlers in this class until then.
     * The callback must be non-null because each click calls it directly, and confirm always
     * passes null as its value.
     */
    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.confirm(null);
                dismiss();
            }
        });
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.cancel();
                dismiss();
            }
        });

    }

    /**
     * Content or title left unset stays null, which keeps the layout's default text.
     */
    public static class Builder {
        private String content;
        private String title;
        private FragmentActivity activity;

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }


        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }


        public CommonDialog build() {
            return new CommonDialog(activity, content, title);
        }


    }

}
