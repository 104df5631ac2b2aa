/*
 * Package-private wrappers over StatusBarUtil2's checks. isDeepMiUi9 is true only when isXiaomi
 * holds and isOldMiui does not.
 */
package com.alvobex.payment.utils;

/**
 * 机型判断（状态栏图标颜色）
 */
class StatusBarIconColor {

    static boolean isXiaoMi() {
        return StatusBarUtil2.isXiaomi();
    }

    /**
     * MIUI 9 及以上
     */
    static boolean isDeepMiUi9() {
        return isXiaoMi() && !StatusBarUtil2.isOldMiui();
    }

    static boolean isMeizu() {
        return StatusBarUtil2.isMeizu();
    }
}
