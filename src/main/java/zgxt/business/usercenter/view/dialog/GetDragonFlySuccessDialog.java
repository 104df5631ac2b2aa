/*
 * A centered, fixed-width dialog reporting how many gifts are left to claim. setLeftTimes switches
 * between two button layouts. With gifts left, the count is highlighted in the message and the
 * btnGroup pair (later / continue) shows. With none left, the single go-to-learn button shows.
 * Both learn-type buttons navigate through ARouter, while continue finishes the hosting activity.
 */
package zgxt.business.usercenter.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.alibaba.android.arouter.launcher.ARouter;

import component.toolkit.utils.ScreenUtils;

import uniform.custom.activity.BaseAppCompatActivity;
import uniform.custom.utils.SpanUtils;
import uniform.custom.widget.AbstractDialog;

import zgxt.business.usercenter.R;

public class GetDragonFlySuccessDialog extends AbstractDialog implements View.OnClickListener {
	private TextView tvGoToLearn;
	private Group btnGroup;
	private TextView tvGoLater;
	private TextView tvGoCotinue;
	private TextView tvLeftTimes;
	private int leftTimes =0;

	public GetDragonFlySuccessDialog(Context context) {
		super(context);
		Window dialogWindow = dialog.getWindow();
		int width = (int) (ScreenUtils.getScreenWidth() * 0.81);
		int height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setLayout(width, height);
		dialogWindow.setGravity(Gravity.CENTER);
		if(dialog != null)
			dialog.setCanceledOnTouchOutside(false);
	}

	@Override
	public void onClick(View v) {
		if(v == tvGoToLearn || v == tvGoLater ){
			// The single learn button and the "later" button take the same route. The two extras
			// select the second- and third-level views on /root/page.
			ARouter.getInstance().build("/root/page").withString("secLevelViewK","learnPage").withString("thirdLevelViewK","learnTaskPage").navigation();
		}else if(v == tvGoCotinue){
			// Only a BaseAppCompatActivity host is finished; with any other context the tap has no
			// effect.
			if(mContext != null && mContext instanceof  BaseAppCompatActivity){
				((BaseAppCompatActivity)mContext).finish();
			}
		}
	}

	@Override
	protected View getView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.dialog_get_dragonfly_success,null);
	}

	public void setLeftTimes(int leftTimes) {
		this.leftTimes = leftTimes;
		// Zero or negative counts take the else branch. For example, setLeftTimes(3) formats the
		// message with 3, highlights the substring "3", shows btnGroup and hides tvGoToLearn. The
		// views must already have been looked up by initView.
		if(leftTimes > 0){
			String str = String.format("还有%d份赠礼未领取哦！\n可去[我的赠礼]领取",leftTimes);
			// If building the coloured span throws, the plain formatted text is shown instead, so
			// the count still appears.
			try {
				SpannableString styledText = SpanUtils.getKeyWordSpan(Color.parseColor("#FBD55A"), str, "" + leftTimes);
				tvLeftTimes.setText(styledText);
			}catch (Exception e){
				tvLeftTimes.setText(str);
			}
			btnGroup.setVisibility(View.VISIBLE);
			tvGoToLearn.setVisibility(View.GONE);
		}else{
			tvLeftTimes.setText("您的赠礼已全部领取了哦");
			btnGroup.setVisibility(View.GONE);
			tvGoToLearn.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void initView() {
		super.initView();
		tvGoToLearn = contentView.findViewById(R.id.tvGoToLearn);
		btnGroup = contentView.findViewById(R.id.btnGroup);
		tvGoLater = contentView.findViewById(R.id.tvGoLater);
		tvGoCotinue = contentView.findViewById(R.id.tvGoCotinue);
		tvLeftTimes = contentView.findViewById(R.id.tvLeftTimes);
	}

	@Override
	protected void initListener() {
		super.initListener();
		tvGoToLearn.setOnClickListener(this);
		tvGoLater.setOnClickListener(this);
		tvGoCotinue.setOnClickListener(this);
	}
}
