/*
 * About screen: shows the app version and links to the agreement and privacy pages, and checks for
 * updates and hotfixes. handleIntent finds the views and sets this activity as their click
 * listener, and onClick dispatches on the view tapped. Fast repeated taps are tracked in
 * fixed-length arrays of uptime timestamps used as sliding windows. Five quick taps on the app
 * name or four on the version open one lazily created, reused LogDialog in different modes. Five
 * taps on the icon copy device info to the clipboard.
 */
package zgxt.business.usercenter.view.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import business.interfaces.BusinessTransfer;
import business.interfaces.IUpdateManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import component.mtj.MtjTracker;
import component.toolkit.utils.App;
import component.toolkit.utils.ResourceUtil;
import component.toolkit.utils.ToastUtils;

import service.interfaces.ServiceTransfer;

import uniform.custom.activity.BaseAppCompatActivity;
import uniform.custom.utils.AppInfoUtils;
import uniform.custom.widget.CustomHeaderView;

import zgxt.business.usercenter.R;
import zgxt.business.usercenter.view.dialog.LogDialog;

@Route(path = "/userCenter/about")
public class AboutActivity extends BaseAppCompatActivity implements View.OnClickListener {

  private CustomHeaderView headerView;
  private TextView signView;
  private TextView versionView;
  private TextView appNameView;
  private TextView updateVersionView;
  private ImageView iconView;
  private LogDialog logDialog;
  /**
   * Last five tap times in uptime millis, starting all zero; shared by app-name taps and icon
   * taps.
   */
  long[] versionClicks = new long[5];
  /**
   * Last four tap times on the version text.
   */
  long[] logClicks = new long[4];

  @Override
  protected Object getContentLayout() {
    return R.layout.activity_about;
  }

  @Override
  protected void handleIntent(Intent intent) {
    super.handleIntent(intent);
    headerView = findViewById(R.id.custom_header_view);
    headerView.centerTitle.setText(getString(R.string.setting_about_simple));
    headerView.leftIcon.setOnClickListener(this);

    signView = findViewById(R.id.enter_sign);
    initSignText();

    versionView = findViewById(R.id.tv_version);
    updateVersionView = findViewById(R.id.tv_update_version);
    updateVersionView.setOnClickListener(this);

    iconView = findViewById(R.id.about_icon_iv);

    String versionName = AppInfoUtils.getVersionName(AboutActivity.this);
    appNameView = findViewById(R.id.tv_appName);
    versionView.setText(getString(R.string.setting_simple_version, versionName));
    iconView.setOnClickListener(this);
    appNameView.setOnClickListener(this);
    versionView.setOnClickListener(this);
  }

  private void initSignText() {
    SpannableString spannableString = new SpannableString(getString(R.string.setting_enter_sign));
    // The span covers characters 14 through 19 (end 20 is exclusive) of the setting_enter_sign
    // string, so the offsets must match where the link text sits in every translation; setSpan
    // throws if the string is shorter than the end offset.
    spannableString.setSpan(new ClickableSpan() {
      @Override
      public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);//设置无下划线
        super.updateDrawState(ds);
      }

      @Override
      public void onClick(View view) {
        // Builds the H5 URL for the agreement page and opens it in the agreement route with its
        // back button shown.
        String url = ServiceTransfer.$().getBaseApi().buildH5Url("agreementContent");
        ARouter.getInstance().build("/privacy/agreement")
          .withString("url", url)
          .withBoolean("is_display_back", true)
          .navigation();
      }
    }, 14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    spannableString.setSpan(new ForegroundColorSpan(ResourceUtil.getColor(R.color.color_6159A0)), 14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    // Covers characters 21 through 26, leaving character 20 unlinked between the two links.
    spannableString.setSpan(new ClickableSpan() {
      @Override
      public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);//设置无下划线
        super.updateDrawState(ds);
      }

      @Override
      public void onClick(View view) {
        String url = ServiceTransfer.$().getBaseApi().buildH5Url("privacyProtocol");
        ARouter.getInstance().build("/privacy/agreement")
          .withString("url", url)
          .withBoolean("is_display_back", true)
          .navigation();
      }
    }, 21, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannableString.setSpan(new ForegroundColorSpan(ResourceUtil.getColor(R.color.color_6159A0)), 21, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    signView.setText(spannableString);
    signView.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明
    // Without LinkMovementMethod the ClickableSpans would not receive taps.
    signView.setMovementMethod(LinkMovementMethod.getInstance());
  }

  @Override
  public void onClick(View v) {
    if (v == headerView.leftIcon) {
      finish();
    } else if (v == iconView) {
      copyDeviceInfo();
    } else if (v == updateVersionView) {//检查更新
      // Each tap starts both the update check and the hotfix check; the callback opens the
      // forced-update page or shows an up-to-date toast.
      BusinessTransfer.$().getUpdate().checkUpdate(new IUpdateManager.UpdateManagerCallBack() {
        @Override
        public void updateCallBack(boolean haveUpdateFile) {
          if (haveUpdateFile) {//检测到更新文件
            ARouter.getInstance().build("/update/force").navigation(App.getInstance().app);
          } else {
            ToastUtils.t(R.string.setting_update_new_version);
          }
        }
      });
      BusinessTransfer.$().getHotfixBusiness().chekNeedHotfix();//检测热修复
    } else if (v == appNameView) {
      // Shifting left drops the oldest time, then the newest is appended. Taps at 5000, 5200,
      // 5400, 5600 and 5800 give 5000 ≥ 5800−1000 = 4800, so the dialog opens on the fifth tap
      // within one second.
      System.arraycopy(versionClicks, 1, versionClicks, 0, versionClicks.length - 1);
      versionClicks[versionClicks.length - 1] = SystemClock.uptimeMillis();
      if (versionClicks[0] >= versionClicks[versionClicks.length - 1] - 1000) {
        if (logDialog == null) {
          logDialog = new LogDialog(AboutActivity.this);
        }
        // The mode is set before every show because the same dialog instance serves both gestures.
        logDialog.setPassMode(false);
        logDialog.show();
      }
    } else if (v == versionView) {
      // Same window with four slots: taps at 10000, 10200, 10400 and 10700 give 10000 ≥ 9700,
      // opening the dialog in pass mode.
      System.arraycopy(logClicks, 1, logClicks, 0, logClicks.length - 1);
      logClicks[logClicks.length - 1] = SystemClock.uptimeMillis();
      if (logClicks[0] >= logClicks[logClicks.length - 1] - 1000) {
        if (logDialog == null) {
          logDialog = new LogDialog(AboutActivity.this);
        }
        logDialog.setPassMode(true);
        logDialog.show();
      }
    }
  }

  /**
   * 点击图标复制当前设备的一些信息
   */
  private void copyDeviceInfo() {
    // Uses the same buffer as app-name taps, so quick taps on either view count toward both
    // gestures.
    System.arraycopy(versionClicks, 1, versionClicks, 0,
      versionClicks.length - 1);
    versionClicks[versionClicks.length - 1] = SystemClock.uptimeMillis();
    //判断最开始的点击是否在3秒内
    if (versionClicks[0] >= SystemClock.uptimeMillis() - 3000) {
      //将数组初始化
      versionClicks = new long[5];
      try {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Any failure is only printed, and no toast is shown.
        ClipData clip = ClipData.newPlainText("Label", MtjTracker.getDeviceInfo(App.getInstance().app));
        clipboard.setPrimaryClip(clip);
        ToastUtils.t("复制成功");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
