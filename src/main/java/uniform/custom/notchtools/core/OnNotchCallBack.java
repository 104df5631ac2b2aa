/*
 * Declares a single-method callback that receives a NotchProperty result.
 */
package uniform.custom.notchtools.core;

/**
 * 刘海屏信息回调接口
 *
 */
public interface OnNotchCallBack {

    void onNotchPropertyCallback(NotchProperty notchProperty);
}
