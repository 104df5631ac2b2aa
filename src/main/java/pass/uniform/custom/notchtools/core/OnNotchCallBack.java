/*
 * Callback that receives the NotchProperty describing the screen's notch area.
 */
package pass.uniform.custom.notchtools.core;

import uniform.custom.notchtools.core.NotchProperty;

/**
 * 获取刘海区域的回调接口
 *
 */
public interface OnNotchCallBack {

    void onNotchPropertyCallback(NotchProperty notchProperty);

}
