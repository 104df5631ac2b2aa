/*
 * Holds one patch descriptor from the hot-fix config array, filled by fastjson through these
 * snake_case accessors, so the accessor names must match the JSON keys. HotfixManager compares
 * fix_ver with the installed version, uses patch_md5 as the patch's identity against Tinker's
 * loaded version, and lets the action, pass mode and channel lists decide whether and how the
 * patch is applied.
 */
package zgxt.business.hotfix.data;

import java.io.Serializable;

public class HotfixVersionInfo implements Serializable {
    //修复版本号
    private String fix_ver;
    /**
     * Compared with Tinker's currentVersion for the loaded patch and handed to the download, so it
     * acts as the patch identity.
     */
    private String patch_md5;
    //补丁下载地址
    private String fix_url;
    /**
     * - "load":通知修复apk下载
     - "clean"：通知清除apk补丁
     */
    private String fix_action;
    /**
     * "black" 黑名单模式
     * "white"白名单模式
     */
    private String fix_pass_mode;
    /**
     * 白名单渠道号，逗号分隔
     */
    private String fix_white;
    /**
     * 黑名单渠道号，逗号分隔
     */
    private String fix_black;

    public String getFix_action() {
        return fix_action;
    }

    public void setFix_action(String action) {
        this.fix_action = action;
    }


    public void setFix_ver(String ver) {
        fix_ver = ver;
    }

    public String getFix_ver() {
        return fix_ver;
    }

    public void setFix_url(String url) {
        fix_url = url;
    }

    public String getFix_url() {
        return fix_url;
    }

    public void setFix_white(String white) {
        fix_white = white;
    }

    public String getFix_white() {
        return fix_white;
    }

    public void setFix_black(String black) {
        fix_black = black;
    }

    public String getFix_black() {
        return fix_black;
    }

    public String getPatch_md5() {
        return patch_md5;
    }

    public void setPatch_md5(String md5) {
        patch_md5 = md5;
    }

    public void setFix_pass_mode(String fix_pass_mode) {
        this.fix_pass_mode = fix_pass_mode;
    }

    public String getFix_pass_mode() {
        return fix_pass_mode;
    }
}
