/*
 * A centered, fixed-width dialog that shows a customer-service contact line built from a phone
 * number. When tvGoToLearn is tapped, it hands that number to a caller-supplied CallBack. Views
 * are looked up in initView and wired in initListener; setPhone and onClick read the fields those
 * steps fill.
 */
package zgxt.business.usercenter.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import component.toolkit.utils.ScreenUtils;

import uniform.custom.listener.CallBack;
import uniform.custom.widget.AbstractDialog;

import zgxt.business.usercenter.R;

public class GetDragonFlyFailDialog extends AbstractDialog implements View.OnClickListener {
	private TextView tvGoToLearn;
	private TextView tvLeftTimes;
	private CallBack<String> mCallBack ;
	private String mPhone ;

	public void setCallBack(CallBack<String> callBack) {
		mCallBack = callBack;
	}

	@Override
	public void onClick(View v) {
		if(v == tvGoToLearn){
			if(mCallBack != null){
				// mPhone is null if setPhone was never called; the callback receives whatever is
				// stored.
				mCallBack.call(mPhone);
			}
		}
	}

	public void setPhone(String phone){
		mPhone = phone ;
		// If the view is not looked up yet, the phone is still stored for onClick, but the text is
		// not shown, since nothing here sets it later.
		if(tvLeftTimes != null){
			tvLeftTimes.setText(String.format("请联系客服：%s",mPhone));
		}
	}

	public GetDragonFlyFailDialog(Context context) {
		super(context);

		Window dialogWindow = dialog.getWindow();
		// For example, a 1080 px screen width gives 874 px: 874.8 is truncated by the int cast.
		int width = (int) (ScreenUtils.getScreenWidth() * 0.81);
		int height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setLayout(width, height);
		dialogWindow.setGravity(Gravity.CENTER);
		if(dialog != null)
			dialog.setCanceledOnTouchOutside(false);
	}

	@Override
	protected View getView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.dialog_get_dragonfly_fail,null);
	}


	@Override
	protected void initView() {
		super.initView();
		tvGoToLearn = contentView.findViewById(R.id.tvGoToLearn);
		tvLeftTimes = contentView.findViewById(R.id.tvLeftTimes);
	}

	@Override
	protected void initListener() {
		super.initListener();
		tvGoToLearn.setOnClickListener(this);
	}
}
