/*
 * Centered dialog that reports a failed claim and shows a customer-service contact line. The
 * window is 81% of the screen width, and outside taps do not cancel it. The only button passes the
 * stored contact info to the caller's SelectCallback. initView must have found the views before
 * setContactInfo can update the label.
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

import uniform.custom.callback.SelectCallback;
import uniform.custom.widget.BaseDialog;

import zgxt.business.usercenter.R;

public class DragonflyFailDialog extends BaseDialog implements View.OnClickListener {
  private TextView leftTimesText;
  private TextView goToLearnButton;
  private String contactInfo;
  private SelectCallback<String> callback;

  public DragonflyFailDialog(Context context) {
    super(context);
    Window window = dialog.getWindow();
    // With a 1080 px wide screen this gives 874.8, cast to 874 px.
    double width = ScreenUtils.getScreenWidth() * 0.81;
    window.setLayout((int) width, WindowManager.LayoutParams.WRAP_CONTENT);
    window.setGravity(Gravity.CENTER);
    if (dialog != null) {
      dialog.setCanceledOnTouchOutside(false);
    }
  }

  public void setCallback(SelectCallback<String> callback) {
    this.callback = callback;
  }

  @Override
  public void onClick(View view) {
    if (view == goToLearnButton) {
      if (callback != null) {
        // Passes whatever contact info was last set, which is null if setContactInfo was never
        // called.
        callback.onSelected(contactInfo);
      }
    }
  }

  public void setContactInfo(String contactInfo) {
    this.contactInfo = contactInfo;
    // Before initView the text view is null, so only the field is stored and the label is not
    // filled in later by this class.
    if (leftTimesText != null) {
      leftTimesText.setText(String.format("请联系客服：%s", this.contactInfo));
    }
  }

  @Override
  protected View getView(LayoutInflater inflater) {
    return inflater.inflate(R.layout.dialog_get_dragonfly_fail, null);
  }

  @Override
  protected void initView() {
    super.initView();
    goToLearnButton = contentView.findViewById(R.id.tvGoToLearn);
    leftTimesText = contentView.findViewById(R.id.tvLeftTimes);
  }

  @Override
  protected void initListener() {
    super.initListener();
    goToLearnButton.setOnClickListener(this);
  }
}
