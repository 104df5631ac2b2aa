/*
 * Centered success dialog that tells the user how many gifts are still unclaimed. setGiftCount
 * chooses the layout. A count of zero or less shows an all-claimed message with a single learn
 * button. A positive count shows a highlighted count and the two-button group. The learn and later
 * buttons open the learn-task tab of the root page, and continue finishes the hosting activity.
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
import uniform.custom.utils.HighlightUtils;
import uniform.custom.widget.BaseDialog;

import zgxt.business.usercenter.R;

public class DragonflySuccessDialog extends BaseDialog implements View.OnClickListener {
  private TextView leftTimesView;
  private TextView goToLearnView;
  private TextView goLaterView;
  private TextView goContinueView;
  private Group buttonGroup;
  private int giftCount = 0;

  public DragonflySuccessDialog(Context context) {
    super(context);
    Window window = dialog.getWindow();
    // 81% of screen width: 1080 px gives 874 px after truncation.
    double width = ScreenUtils.getScreenWidth() * 0.81;
    window.setLayout((int) width, WindowManager.LayoutParams.WRAP_CONTENT);
    window.setGravity(Gravity.CENTER);
    if (dialog != null) {
      dialog.setCanceledOnTouchOutside(false);
    }
  }

  @Override
  public void onClick(View view) {
    if (view == goToLearnView || view == goLaterView) {
      ARouter.getInstance().build("/root/page").withString("secLevelViewK", "learnPage")
        .withString("thirdLevelViewK", "learnTaskPage").navigation();
    } else if (view == goContinueView) {
      // Finishes only when the context is a BaseAppCompatActivity; otherwise the tap does nothing.
      if (mContext != null && mContext instanceof BaseAppCompatActivity) {
        ((BaseAppCompatActivity)mContext).finish();
      }
    }
  }

  @Override
  protected View getView(LayoutInflater inflater) {
    return inflater.inflate(R.layout.dialog_get_dragonfly_success, null);
  }

  /**
   * Writes to the views directly, so it must run after initView. For example, count 3 produces
   * "还有3份赠礼未领取哦！" with "3" highlighted in #FBD55A.
   */
  public void setGiftCount(int count) {
    giftCount = count;
    // Negative counts take the same all-claimed branch as zero.
    if (count <= 0) {
      leftTimesView.setText("您的赠礼已全部领取了哦");
      buttonGroup.setVisibility(View.GONE);
      goToLearnView.setVisibility(View.VISIBLE);
    } else {
      String textLeftTimes = String.format("还有%d份赠礼未领取哦！\n可去[我的赠礼]领取", count);
      try {
        SpannableString ss = HighlightUtils.highlightText(Color.parseColor("#FBD55A"), textLeftTimes, count+"");
        leftTimesView.setText(ss);
      } catch (Exception e) {
        leftTimesView.setText(textLeftTimes);
      }
      buttonGroup.setVisibility(View.VISIBLE);
      goToLearnView.setVisibility(View.GONE);
    }
  }

  @Override
  protected void initView() {
    super.initView();
    goToLearnView = contentView.findViewById(R.id.tvGoToLearn);
    buttonGroup = contentView.findViewById(R.id.btnGroup);
    goLaterView = contentView.findViewById(R.id.tvGoLater);
    goContinueView = contentView.findViewById(R.id.tvGoCotinue);
    leftTimesView = contentView.findViewById(R.id.tvLeftTimes);
  }

  @Override
  protected void initListener() {
    super.initListener();
    goToLearnView.setOnClickListener(this);
    goLaterView.setOnClickListener(this);
    goContinueView.setOnClickListener(this);
  }
}
