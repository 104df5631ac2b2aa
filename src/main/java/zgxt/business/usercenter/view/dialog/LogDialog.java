/*
 * Password dialog that opens developer tools. setPassMode chooses the target opened on a match.
 * onClick requires non-blank trimmed input and compares it with two fixed codes. The first code
 * opens the passport log in pass mode or the environment switcher otherwise, then dismisses. The
 * second code opens the hotfix test page and leaves the dialog open. Any other input clears the
 * field and shows an error toast.
 */
package zgxt.business.usercenter.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import component.toolkit.utils.ScreenUtils;
import component.toolkit.utils.ToastUtils;

import service.passport.PassportManager;

import uniform.custom.widget.BaseDialog;

import zgxt.business.usercenter.R;

public class LogDialog extends BaseDialog implements View.OnClickListener {

  private Button determineButton;
  private TextView descView;
  private EditText logInput;
  private boolean passMode;

  public LogDialog(Context context) {
    super(context);
    Window window = dialog.getWindow();
    // 81% of screen width, truncated to whole pixels.
    double width = ScreenUtils.getScreenWidth() * 0.81;
    window.setLayout((int) width, WindowManager.LayoutParams.WRAP_CONTENT);
    window.setGravity(Gravity.CENTER);
  }


  @Override
  protected View getView(LayoutInflater inflater) {
    return inflater.inflate(R.layout.dialog_log, null);
  }

  @Override
  protected void initView() {
    descView = contentView.findViewById(R.id.log_desc);
    logInput = contentView.findViewById(R.id.log_input);
    determineButton = contentView.findViewById(R.id.log_determine);
    // The prompt is set only here, so it reflects passMode as of initView; setPassMode does not
    // change it afterwards.
    descView.setText(passMode ? "请您输入pass密码" : "请您输入密码");
  }

  @Override
  protected void initListener() {
    determineButton.setOnClickListener(this);
  }

  public void setPassMode(boolean passMode) {
    this.passMode = passMode;
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.log_determine) {
      // The effective test is that the trimmed text is non-empty, so whitespace-only input gets
      // the empty-password toast.
      if (logInput.getText().toString() != null
        && logInput.getText().toString().trim() != null
        && !logInput.getText().toString().trim().isEmpty()
        && !logInput.getText().toString().trim().equals("")) {
        // A match on the first code acts according to the current passMode and then dismisses the
        // dialog.
        if (logInput.getText().toString().trim().equals("zgxt2019")) {
          if (passMode) {
            PassportManager.getInstance().gotoPassportLog();
          } else {
            ARouter.getInstance().build("/develop/change_environment").navigation();
          }
          dismiss();
        } else if (logInput.getText().toString().trim().equals("hotfix")) {
          ARouter.getInstance().build("/hotfix/test").navigation();
        } else {
          // The input is cleared so the user can retry without deleting text.
          logInput.setText("");
          ToastUtils.showToast(mContext, "密码错误,请重试");
        }
      } else {
        ToastUtils.showToast(mContext, "密码不能为空");
      }
    }
  }
}
