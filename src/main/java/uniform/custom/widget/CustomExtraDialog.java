/*
 * Layout-driven dialog whose content is filled from values recorded before it is built. Setters
 * store texts, rich texts, image URLs and click listeners in maps keyed by view id, plus a Config
 * of layout and cancel options. onCreate then sets the layout, sizes the window, and applies all
 * stored values in insertion order. Views are looked up once and cached by id, and dismiss clears
 * the view cache and the text, image and listener maps.
 */
package uniform.custom.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import uniform.custom.R;

/**
 * 扩展类型对话框
 *
 */
public class CustomExtraDialog<D extends CustomExtraDialog> extends CustomDialog<D> {
  // 配置信息
  private Config mConfig = new Config();
  // 布局集合：使用了SparseArray
  private SparseArray<View> mViews = new SparseArray<>();
  // 数据集合
  private HashMap<Integer, String> mData = new LinkedHashMap<>();
  /**
   * Image URLs keyed by ImageView id, loaded with Glide in buildData.
   */
  private HashMap<Integer, String> mImage = new LinkedHashMap<>();
  private HashMap<Integer, CharSequence> mCharSequences = new LinkedHashMap<>();
  // 事件集合
  private HashMap<Integer, View.OnClickListener> mEvents = new LinkedHashMap<>();

  public CustomExtraDialog(Context context) {
    super(context);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // -1 in layoutResId means no custom layout was set, so the default dialog_custom layout is
    // used.
    if (mConfig.layoutResId != -1) setContentView(mConfig.layoutResId);
    else setContentView(R.layout.dialog_custom);

    // 设置若底部弹出，则铺满整个宽度
    if (mGravity == Gravity.BOTTOM) {
      getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    // 是否全屏
    if(isFullScreen){
      // Runs after the bottom sizing, so full screen overrides it with a transparent background
      // and both dimensions matching the parent.
      getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    // Must follow setContentView, because buildData and initEvent find their views in the layout
    // just set.
    buildData();
    initEvent();
  }

  /** 建造数据信息*/
  protected void buildData(){
    // Plain strings go first, rich text second, images last; an id set through both setText
    // overloads ends with the CharSequence value.
    for (Map.Entry<Integer, String> entry : mData.entrySet()) {
      applyText(entry.getKey(), entry.getValue());
    }
    for (Map.Entry<Integer, CharSequence> entry : mCharSequences.entrySet()) {
      applyText(entry.getKey(), entry.getValue());
    }
    for (Map.Entry<Integer, String> entry : mImage.entrySet()) {
      applyImage(entry.getKey(), entry.getValue());
    }
  }


  private void initEvent() {
    for (Map.Entry<Integer, View.OnClickListener> entry : mEvents.entrySet()) {
      applyOnClickListener(entry.getKey(), entry.getValue());
    }
    // Cancel options are applied here, so shouldCancel calls made after onCreate have no effect.
    setCancelable(mConfig.canCancel);
    setCanceledOnTouchOutside(mConfig.canCancelOnTouchOutside);

  }

  /**
   * 设置布局以改变UI
   *
   * @param layoutId 布局ID
   */
  public D setLayoutId(@LayoutRes int layoutId) {
    mConfig.layoutResId = layoutId;
    return (D) this;
  }

  /**
   * 设置文本控件的内容
   *
   * @param viewId 文本控件ID
   * @param msg    显示的内容
   */
  public D setText(int viewId, String msg) {
    // Only records the value; views change when onCreate runs, so calls after the dialog is built
    // are not shown.
    mData.put(viewId, msg);
    return (D) this;
  }

  /**
   * 设置图片控件的图片地址
   *
   * @param viewId 图片控件ID
   * @param url    图片地址
   */
  public D setImage(int viewId, String url) {
    mImage.put(viewId, url);
    return (D) this;
  }

  /**
   * 设置文本控件的内容
   *
   * @param viewId 文本控件ID
   * @param msg    显示的内容
   */
  public D setText(int viewId, CharSequence msg) {
    mCharSequences.put(viewId, msg);
    return (D) this;
  }

  /** 应用文本 */
  private void applyText(int viewId, String msg) {
    View view = getView(viewId);
    if (view instanceof TextView) {
      ((TextView) view).setText(msg);
    }
    // The view is made visible even when it is not a TextView.
    view.setVisibility(View.VISIBLE);
  }

  /** 加载图片 */
  private void applyImage(int viewId, String url) {
    View view = getView(viewId);
    if (view instanceof ImageView){
      Glide.with(view).load(url).into(((ImageView) view));
    }
    view.setVisibility(View.VISIBLE);
  }


  /** 富文本 */
  private void applyText(int viewId, CharSequence msg) {
    View view = getView(viewId);
    if (view instanceof TextView) {
      ((TextView) view).setText(msg);
    }
    view.setVisibility(View.VISIBLE);
  }

  /**
   * 设置按钮的UI事件响应
   *
   * @param viewId   按钮控件ID
   * @param listener 事件
   */
  public D setOnClickListener(int viewId, View.OnClickListener listener) {
    mEvents.put(viewId, listener);
    return (D) this;
  }

  private void applyOnClickListener(int viewId, final View.OnClickListener listener) {
    View view = getView(viewId);
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // 若配置了，自动消失
        if (mConfig.canClickAutoDismiss) {
          dismiss();
        }
        // 执行回调
        if (listener != null) {
          listener.onClick(v);
        }
      }
    });
    view.setVisibility(View.VISIBLE);
  }

  /**
   * 是否能通过后退键消失
   *
   * @param flag 标志
   */
  public D shouldCancelOnBackKeyDown(boolean flag) {
    mConfig.canCancel = flag;
    return (D) this;
  }

  /**
   * 是否能通过按钮消失
   *
   * @param flag 标志
   */
  public D shouldClickAutoDismiss(boolean flag) {
    mConfig.canClickAutoDismiss = flag;
    return (D) this;
  }

  /**
   * 是否可以被手指触屏消失
   *
   * @param flag 标志
   */
  public D shouldCancelOnTouchOutside(boolean flag) {
    mConfig.canCancelOnTouchOutside = flag;
    return (D) this;
  }


  /**
   * 通过控件识别Id获得对应的控件View
   *
   * @param viewId 控件标识
   * @param <T>    View标识
   */
  public <T extends View> T getView(int viewId) {
    View view = null;
    // mViews becomes null after dismiss, and then this returns null without searching the layout.
    if (mViews != null) {
      view = mViews.get(viewId);
      if (view == null) {
        // A view is searched for only on the first request for its id; later requests hit the
        // cache.
        view = findViewById(viewId);
        mViews.put(viewId, view);
      }
    }
    return (T) view;
  }

  @Override
  public void dismiss() {
    super.dismiss();
    if (mViews != null) {
      mViews.clear();
      mViews = null;
    }
    if (mImage != null) {
      mImage.clear();
    }
    if (mData != null) {
      mData.clear();
    }
    if (mEvents != null) {
      mEvents.clear();
    }
  }

  /** 配置信息 */
  private class Config {

    /**
     * -1 marks no custom layout; the three flags default to true, so the dialog cancels on back,
     * outside touch and any registered click.
     */
    int layoutResId = -1;
    boolean canCancel = true;
    boolean canClickAutoDismiss = true;
    boolean canCancelOnTouchOutside = true;
  }

}
