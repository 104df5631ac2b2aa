/*
 * Base dialog with the shared style that lets subclasses set position, window animation and a
 * full-screen flag through chained setters. The generic T is the concrete dialog type, so each
 * setter casts this to T and returns it. Stored values are read in onCreate, so they must be set
 * before the dialog is first shown. Static factories build the warning, base and extra dialog
 * types.
 */
package uniform.custom.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import uniform.custom.R;

/**
 * 自定义的dialog,用于统一样式的实现
 * 因为需要自行实现类似{@link CustomExtraDialog}这样扩展性的dialog,其也是依赖此类建造的
 */
public class CustomDialog<T> extends Dialog {

  protected Context mContext;
  /** 设置动画Id,默认是未设置 */
  protected int mAnimId = -1;
  /** 设置位置，默认是居中 */
  protected int mGravity = -1;
  /** 是否铺满全屏 */
  protected boolean isFullScreen = false;

  public CustomDialog(Context context) {
    super(context, R.style.custom_common_dialog);
    mContext = context;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // 设置位置
    Window window = getWindow();
    // -1 means unset, so the window falls back to center; an animation is applied only when one
    // was set.
    if (mGravity != -1) window.setGravity(mGravity);
    else window.setGravity(Gravity.CENTER);
    // 设置动画
    if (mAnimId != -1) window.setWindowAnimations(mAnimId);
  }

  /**
   * 设置窗口动画
   *
   * @param animId 动画Id
   */
  public T setWindowAnination(@StyleRes int animId) {
    this.mAnimId = animId;
    return (T) this;
  }

  /**
   * 设置位置
   *
   * @param gravity 位置
   */
  public T setLocation(int gravity) {
    this.mGravity = gravity;
    return (T) this;
  }

  /** 是否铺满全屏*/
  public T setFullScreen(boolean flag){
    this.isFullScreen = flag;
    return (T)this;
  }

  // static functions
  /** 创建警告dialog */
  @NonNull
  public static CustomWarnDialog createWarn(Context context) {
    return new CustomWarnDialog(context);
  }

  /** 创建基础dialog */
  @NonNull
  public static CustomBaseDialog createBase(Context context) {
    return new CustomBaseDialog(context);
  }

  /** 创建扩展的dialog，我们通过扩充布局的办法，去拓展对应的业务需求 */
  @NonNull
  public static CustomExtraDialog<CustomExtraDialog> createExtra(Context context){
    return new CustomExtraDialog<>(context);
  }

}
