/*
 * Lazy singleton giving typed reads of the stored token and theme settings. Each getter reads
 * SPUtils afresh with a fixed default, so nothing is cached here and saved changes show on the
 * next call.
 */
package pass.uniform.custom.utils;

import component.toolkit.utils.SPUtils;

import pass.uniform.custom.constants.SPConstants;

public class PassSpUtils {
    private volatile static PassSpUtils sInstance;

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a half-built
     * instance.
     */
    public static PassSpUtils getInstance() {
        if (sInstance == null) {
            synchronized (PassSpUtils.class) {
                if (sInstance == null) {
                    sInstance = new PassSpUtils();
                }
            }
        }
        return sInstance;
    }

    public String getToken() {
        return SPUtils.getInstance(SPConstants.UserInfo.NAME_SP_USER_INFO).getString(SPConstants.UserInfo.token,"");
    }

    public int getThemeColor(){
        return SPUtils.getInstance(SPConstants.Theme.THEME).getInt(SPConstants.Theme.theme_color,0);
    }

    public int getPressColor(){
        return SPUtils.getInstance(SPConstants.Theme.THEME).getInt(SPConstants.Theme.press_color,0);
    }

    public boolean getIsOpenStatusBarColor(){
        // Status-bar color switching is on by default.
        return SPUtils.getInstance(SPConstants.Theme.THEME).getBoolean(SPConstants.Theme.is_open_status_bar_color,true);
    }


    public int getKeepEyeData(){
        // Defaults to 30 when nothing is saved; the color getters default to 0.
        return SPUtils.getInstance(SPConstants.Theme.THEME).getInt(SPConstants.Theme.keep_eye_data,30);
    }

    public boolean getIsKeepEye(){
        return SPUtils.getInstance(SPConstants.Theme.THEME).getBoolean(SPConstants.Theme.is_keep_eye,false);
    }

    public int getStatusBarColorAfterKeepEye(){
        return SPUtils.getInstance(SPConstants.Theme.THEME).getInt(SPConstants.Theme.status_bar_color_after_keep_eye,0);
    }
}
