/*
 * Picks and applies a Tinker hot-fix patch from a JSON array of patch descriptors. It goes through
 * the descriptors in array order, and the first one whose fix version equals the installed package
 * version, which passes the channel filter and which carries a load or clean action, decides the
 * outcome: either download-and-load or removal of the loaded patch. The channel filter compares
 * this install's market channel ID against comma-separated black or white lists. initTinker must
 * run first, because the load and clean paths read Tinker's current load result.
 */
package zgxt.business.hotfix;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.tinker.Tinker;

import component.toolkit.helper.MarketChannelHelper;
import component.toolkit.utils.App;

import java.util.List;

import uniform.custom.utils.CommonUtils;

import zgxt.business.hotfix.data.HotfixVersionInfo;
import zgxt.business.hotfix.tinker.TinkerHelper;
import zgxt.business.hotfix.tinker.TinkerService;

public class HotfixManager {


    /**
     * A plain comma split with no trimming: "a, b" gives "a" and " b", and " b" will not match
     * channel "b".
     */
    public static String[] splitCsv(String data){
        return data.split(",");
    }

    /**
     * Exact, case-sensitive comparison, stopping at the first hit.
     */
    public static boolean containsChannel(String[] channels, String channel){
        boolean contains=false;
        for(String tmp:channels){
            if(tmp.equals(channel)){
                contains=true;
                break;
            }
        }
        return contains;
    }

    /**
     * Black mode allows the channel when the list is empty or does not contain it. White mode
     * allows it only when the list is non-empty and contains it. An empty or unknown mode denies.
     * Example: mode "white", list "c1,c2", channel "c2" gives true, while an empty white list
     * gives false.
     */
    public static boolean isChannelAllowed(String mode,String whiteChannels,String blackChannels) {
        if(!TextUtils.isEmpty(mode)){
            String channel = MarketChannelHelper.getInstance(App.getInstance().app).getChannelID();
            // 黑名单中添加该渠道号的补丁不发，黑名单为空时所有渠道都发
            if(mode.equals("black")) {
                return TextUtils.isEmpty(blackChannels) || !containsChannel(splitCsv(blackChannels), channel);//黑名单
            }else{
                if(!TextUtils.isEmpty(whiteChannels)&&mode.equals("white")){
                    return containsChannel(splitCsv(whiteChannels), channel);
                }
            }

        }
        return false;
    }

    /**
     *
     * @param jsonString 补丁信息json数组
     * @param pageVersion 安装包版本号
     */
    public static boolean applyMatchingPatch(String jsonString,String pageVersion) {
        // A parse failure or a null field throws inside this try, and the method then returns
        // false.
        try{
            List<HotfixVersionInfo> patchdataList = JSON.parseArray(jsonString,HotfixVersionInfo.class);
            for (int i = 0; i < patchdataList.size(); i++) {
                HotfixVersionInfo patchdata = patchdataList.get(i);
                if (patchdata.getFix_ver().equals(pageVersion)) {
                    String patchVersion = patchdata.getFix_ver();
                    String pathUrl = patchdata.getFix_url();
                    String md5 = patchdata.getPatch_md5();
                    String whiteChannels = patchdata.getFix_white();
                    String blackChannels = patchdata.getFix_black();
                    String patchPassMode = patchdata.getFix_pass_mode();
                    Boolean isapply = applyPatchIfAllowed(pageVersion,md5,pathUrl,patchVersion,patchPassMode,whiteChannels,blackChannels,patchdata.getFix_action());
                    // A true result ends the search, so later matching descriptors are never
                    // tried; a false result moves on to the next one.
                    if(isapply) {
                        return isapply;
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Needs an allowed channel plus a non-empty URL and md5. Versions are compared as integers
     * after removing the dots, so "1.2.3" becomes 123; a version such as "1.2.3-beta" throws
     * NumberFormatException and yields false.
     */
    private static Boolean applyPatchIfAllowed(String pageVersion,String md5,String patchUrl,String patchVersion,String patchPassMode,String whiteChannels,String blackChannels,String action) {

        if(isChannelAllowed(patchPassMode,whiteChannels,blackChannels)){

            if(TextUtils.isEmpty(patchUrl) || TextUtils.isEmpty(md5)) return false;

            int patch=0;
            int page=0;
            try {
                page = !TextUtils.isEmpty(pageVersion)?Integer.valueOf(pageVersion.replace(".", "")):0;
                patch = !CommonUtils.isEmpty(new String[]{patchVersion})?Integer.valueOf(patchVersion.replace(".", "")):0;
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return false;
            }
            if (page == patch) {
                // 修复版本=当前版本
                if(TextUtils.isEmpty(action)) return false;
                // 有补丁,1.先判断md5是不是当前版本,md5就是当前版本，直接使用。否则下载最新补丁文件
                if(action.equals("load")){
                    String md5Now = Tinker.with(App.getInstance().app).getTinkerLoadResultIfPresent().currentVersion;
                    if (!md5.equals(md5Now)) {
                        TinkerService.startPatchService(md5, patchUrl);
                    }
                    return true;
                }else if(action.equals("clean")){
                    String currentVer = Tinker.with(App.getInstance().app).getTinkerLoadResultIfPresent().currentVersion;
                    if (md5.equals(currentVer)) {
                        // 当前已加载该补丁时清除补丁
                        Tinker.with(App.getInstance().app).cleanPatch();
                    }
                    return true;
                }

            }
        }
        return false;

    }

    /**
     * The crash handler goes in before installation so installation failures reach it. The
     * ApplicationLike is set before installTinker because the listeners and reporters take their
     * context from it.
     */
    public static void initTinker(ApplicationLike appLike) {
        TinkerHelper.initCrashHandler();
        TinkerHelper.setApplicationLike(appLike);
        TinkerHelper.installTinker(appLike);
        Tinker.with(appLike.getApplication());
    }
}
