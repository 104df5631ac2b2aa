/*
 * Shows toasts on the UI thread through `MainHandlerHelper`. One static weak reference tracks the
 * last toast, so each new one cancels the previous before showing. The variants are a styled text
 * layout, a plain system text toast, a caller-supplied view, and an icon-plus-text layout. Only
 * `showToastWithDuration` and `showViewToast` pass their toast through `SafeToastUtil.hook`.
 */
package uniform.custom.utils;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import component.toolkit.helper.MainHandlerHelper;
import component.toolkit.utils.App;
import component.toolkit.utils.ResourceUtil;
import component.toolkit.utils.SafeToastUtil;
import component.toolkit.utils.ScreenUtils;

import java.lang.ref.WeakReference;

import uniform.custom.R;

public class ToastHelper {
    /**
     * Being weak, this reference does not keep a toast alive. If the toast has been collected,
     * there is nothing to cancel and the next toast just shows.
     */
    private static WeakReference<Toast> currentToast;

    public static void showToastResId(int id) {
        // The string resource is resolved with the application context.
        showToast(App.getInstance().app.getString(id));
    }

    public static void showToast(final String text) {
        MainHandlerHelper.runTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The toast is as wide as the screen minus 20 dp on each side. For example, 1080
                // px at density 3 gives 1080 - 2 × 60 = 960 px.
                int maxWidth = ScreenUtils.getScreenWidthPx();
                int margin = uniform.custom.utils.DeviceInfo.dpToPx(20);
                int spacePadding = uniform.custom.utils.DeviceInfo.dpToPx(20);
                int verticalPadding = uniform.custom.utils.DeviceInfo.dpToPx(12);
                LayoutInflater inflater = LayoutInflater.from(App.getInstance().app);
                TextView popupView = (TextView) inflater.inflate(R.layout.layout_playview_toast, null);
                popupView.setText(text);
                // Adds 6 dp of extra line spacing, with the spacing multiplier left at 1.
                popupView.setLineSpacing(uniform.custom.utils.DeviceInfo.dpToPx(6), 1);
                popupView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                popupView.setPadding(spacePadding, verticalPadding, spacePadding, verticalPadding);
                popupView.setWidth(maxWidth - margin * 2);
                //记得设置宽高，重要
                // showViewToast cancels any previous toast before showing this one.
                showViewToast(popupView, Gravity.BOTTOM, false);
            }
        });
    }
    /**
     * 显示toast提示
     *
     * @param text     toast提示信息
     * @param isLength 是否较长显示
     */
    public static void showToastWithDuration(final String text, final boolean isLength) {
        MainHandlerHelper.runTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Cancels and forgets the previous toast before making the new one, so at most one
                // tracked toast is visible.
                if (currentToast != null && currentToast.get() != null) {
                    currentToast.get().cancel();
                    currentToast = null;
                }
                // `isLength` picks `LENGTH_LONG`, and otherwise the duration is `LENGTH_SHORT`.
                Toast toast = Toast.makeText(App.getInstance().app, text, isLength ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                SafeToastUtil.hook(toast);
                currentToast = new WeakReference<Toast>(toast);
                toast.show();
            }
        });
    }

    /**
     * 显示自定义view的toast提示
     *
     * @param view     toast内容
     * @param isLength 是否较长显示
     */
    public static void showViewToast(final View view, final int gravity, final boolean isLength) {
        MainHandlerHelper.runTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (currentToast != null && currentToast.get() != null) {
                    currentToast.get().cancel();
                    currentToast = null;
                }
                Toast toast = new Toast(App.getInstance().app);
                SafeToastUtil.hook(toast);
                toast.setDuration(isLength ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                toast.setView(view);
                // The new toast is recorded before `show`, so a later call can cancel it.
                currentToast = new WeakReference<>(toast);
                int vPadding = uniform.custom.utils.DeviceInfo.dpToPx(20);
                // The vertical offset of 20 dp moves the toast away from the edge named by the
                // gravity, such as the bottom.
                toast.setGravity(gravity, 0, vPadding);
                toast.show();
            }
        });
    }

    /**
     * 显示成功toast提示
     */
    public static void showSuccessToast(String string) {
        // Uses the success icon, the custom background and the `color_333333` text color, with
        // short duration.
        ToastHelper.showCustomToast(R.drawable.drawable_toast_custom_bg, string, ResourceUtil.getColor(R.color.color_333333), R.drawable.icon_toast_success, false);
    }

    /**
     * 显示自定义（文字+icon）toast提示
     *
     * @param bgRes         toast背景
     * @param content       toast文字内容
     * @param textColor     toast文字颜色
     * @param imgResourceId toast icon图片
     * @param isLong        是否较长显示
     */
    public static void showCustomToast(final int bgRes, final String content, final int textColor, final int imgResourceId, final boolean isLong) {
        MainHandlerHelper.runTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (currentToast != null && currentToast.get() != null) {
                    currentToast.get().cancel();
                    currentToast = null;
                }

                LayoutInflater inflater = LayoutInflater.from(App.getInstance().app);
                View customToastView = inflater.inflate(R.layout.layout_custom_toast, null);
                customToastView.setBackgroundResource(bgRes);
                ImageView img = customToastView.findViewById(R.id.iv_custom_toast_img);
                img.setImageResource(imgResourceId);
                TextView tv = customToastView.findViewById(R.id.tv_custom_toast_content);
                tv.setTextColor(textColor);
                tv.setText(content);
                Toast toast = new Toast(App.getInstance().app);
                toast.setDuration(isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                toast.setView(customToastView);
                currentToast = new WeakReference<>(toast);
                // This layout is always centred, with no offset.
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    /**
     * Same as `showToast`, using the styled layout at the bottom of the screen.
     */
    public static void show(String text) {
        showToast(text);
    }

    /**
     * Same as `showToastWithDuration`, using a plain system toast.
     */
    public static void show(String text, boolean isLength) {
        showToastWithDuration(text, isLength);
    }
}
