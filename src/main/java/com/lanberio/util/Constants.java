/*
 * Global, mutable endpoint URLs, log paths and handler names, all stored as public static fields.
 * Both setUseDBNetDomain overloads reassign the URL fields to one of three host sets: production,
 * the .net hosts, or the dev hosts. Each call also calls DBYSDK.switchToDev and sets
 * GlobalConfigure to null. Because these are plain static fields, a switch only affects reads made
 * after it.
 */
package com.lanberio.util;

import android.os.Environment;

import com.lanberio.configure.Configure;
import com.lanberio.live.DBYSDK;

import java.io.File;

public class Constants {

    //log 分割符
    public static String LOG_SPLIT = "2f93ad880ce1f6d8";

    /** 正式上线的打包资源放在这里**/
    public static final  String RESOURCEANDROIDURL_FIN = "http://resource-android.liveclass.example/";


    /**
     * 日志上传地址
     */
    public static String LOG_UPLOAD_URL = "http://log.liveclass.example/liveclass-client/sdk-android";
    /**
     * Every branch of both setters switches this status URL together with LOG_UPLOAD_URL.
     */
    public static String CPP_STATUS_URL = "http://log.liveclass.example/liveclass-client/status";

    /** PPT图片地址 */
    public static String IMAGE_URL_HEADER_1 = "http://static2.liveclass.example/slides_pic/";
    /**
     * Unlike IMAGE_URL_HEADER_1, this value has no trailing slash, so anything appended to it must
     * supply its own separator.
     */
    public static String RESOUCE_PPT_URL = "http://docs-source.liveclass.example/slides_pic";

    /** 回放地址 */
    public static String PLAYBACK_URL = "http://playback2.liveclass.example";
    //开课链接设置
    public static String OPENCLASSURL1 = "https://api.liveclass.example/dcw/app/container";
    /**
     * OPENCLASSURL2 gets the same value in every branch, so switching environment never changes
     * it.
     */
    public static String OPENCLASSURL2 = "https://api.liveclass-cn.example/dcw/app/container";
    /**
     * These two dev container URLs move to .net dev hosts only in the setUseDBNetDomain(true)
     * branch.
     */
    public static String DEVOPENCLASSURL1 = "http://api_dev.liveclass.example/dcw/app/container";
    public static String DEVOPENCLASSURL2 = "http://api_dev.liveclass.example/test/dcw/iframe";
    //观看链接地址
    public static String ONLINEPLAYBACKURL = "http://api.liveclass.example/api/v3/room/enter?";

    //ppt动态下载资源获取的网址
    public static String RESOURCEANDROIDURL = "http://resource-android.liveclass.example/";

    //数据中心地址
    public static String DATA_CENTER_URL = "https://data-center.liveclass.example/";

    // 客户端配置获取地址。
    public static String CLIENT_CONFIG = "http://api.liveclass.example/clientconf/";

    /**
     * 日志文件路径
     */
    public static String LOGPATH = Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+"liveclass"+File.separator;
    /**
     * These two values are fragments that begin and end with File.separator, so on Android they
     * read as "/liveclass_online_back/" and "/liveclass_online_back_temp/". Neither setter changes
     * them.
     */
    public static String ONLINE_PLAY_BACK_LOGPATH_PRIVATE = File.separator+"liveclass_online_back"+File.separator;
    public static String ONLINE_PLAY_BACK_LOGPATH_TEMP_SHORT = File.separator+"liveclass_online_back_temp"+File.separator;
    /**
     * A file name only, with no directory part.
     */
    public static String ONLINE_PLAY_BACK_LAST_NAME = "playback.dat";

    /**
     * Every setter branch sets this field and its v4 variant together.
     */
    public static String AUTHINFOBASEURL = "https://api.liveclass.example/api/room/authinfo";
    public static String AUTHINFOBASEURL_V4 = "https://api.liveclass.example/api/v4/room/authinfo";

    //远程桌面服务下载保存文件的文件夹。DBYTEST
    public static String DBYTEST = "dbytest";

    //WEFUC
    public static String WEFUC = "call.handler.";
    /**
     * None of the setters change the handler strings.
     */
    public static String FUCFILTER = "clientSendToClient";

    /**
     * The "call.handler." prefix is written out here instead of using WEFUC, so changing WEFUC
     * updates DOWNHAND but not this field.
     */
    public static String STUDENT_OPEN_CAMERA = "call.handler.sendToClient";
    /**
     * Concatenated once, when the class loads, into "call.handler.downHand"; reassigning WEFUC
     * later does not change it.
     */
    public static String DOWNHAND = WEFUC+ "downHand";//"call.handler.downHand";

    //LOGFILE
    public static String LOGFILE = "android_jni.log";

    /**
     * Created when the class loads. Every call to either setter sets it to null, and it stays null
     * until something else assigns it.
     */
    public static Configure GlobalConfigure = new Configure();

    /**
     * param isUseDbNetDomain true:域名 .net, false:正式域名 .com
     */
    public static void setUseDBNetDomain(boolean isUseDbNetDomain) {
        // The false branch reassigns the same values the field initializers use, so it restores
        // production hosts after an earlier switch to .net or dev.
        if (!isUseDbNetDomain) {
            DBYSDK.getInstance().switchToDev(0);
            AUTHINFOBASEURL = "https://api.liveclass.example/api/room/authinfo";
            AUTHINFOBASEURL_V4 = "https://api.liveclass.example/api/v4/room/authinfo";
            LOG_UPLOAD_URL = "http://log.liveclass.example/liveclass-client/sdk-android";
            CPP_STATUS_URL = "http://log.liveclass.example/liveclass-client/status";

            /** PPT图片地址 */
            IMAGE_URL_HEADER_1 = "http://static2.liveclass.example/slides_pic/";
            RESOUCE_PPT_URL = "http://docs-source.liveclass.example/slides_pic";

            PLAYBACK_URL = "http://playback2.liveclass.example";

            //开课链接设置
            OPENCLASSURL1 = "https://api.liveclass.example/dcw/app/container";
            OPENCLASSURL2 = "https://api.liveclass-cn.example/dcw/app/container";
            DEVOPENCLASSURL1 = "http://api_dev.liveclass.example/dcw/app/container";
            DEVOPENCLASSURL2 = "http://api_dev.liveclass.example/test/dcw/iframe";

            //观看链接地址
            ONLINEPLAYBACKURL = "http://api.liveclass.example/api/v3/room/enter?";

            //ppt动态下载资源获取的网址
            RESOURCEANDROIDURL = "http://resource-android.liveclass.example/";

            //数据中心地址
            DATA_CENTER_URL = "https://data-center.liveclass.example/";

            // 客户端配置获取地址。
            CLIENT_CONFIG = "http://api.liveclass.example/clientconf/";
        } else {
            // Both branches of this overload pass 0 to switchToDev; only env 2 in the int overload
            // passes 1.
            DBYSDK.getInstance().switchToDev(0);
            AUTHINFOBASEURL = "https://api.liveclass-net.example/api/room/authinfo";
            AUTHINFOBASEURL_V4 = "https://api.liveclass-net.example/api/v4/room/authinfo";
            LOG_UPLOAD_URL = "http://log.liveclass-net.example/liveclass-client/sdk-android";
            CPP_STATUS_URL = "http://log.liveclass-net.example/liveclass-client/status";

            /** PPT图片地址 */
            IMAGE_URL_HEADER_1 = DbNetConstants.IMAGE_URL_HEADER_1;
            RESOUCE_PPT_URL = DbNetConstants.RESOUCE_PPT_URL;

            PLAYBACK_URL = DbNetConstants.PLAYBACK_URL;
            //开课链接设置
            OPENCLASSURL1 = "https://api.liveclass-net.example/dcw/app/container";
            OPENCLASSURL2 = "https://api.liveclass-cn.example/dcw/app/container";
            DEVOPENCLASSURL1 = "http://api_dev.liveclass-net.example/dcw/app/container";
            DEVOPENCLASSURL2 = "http://api_dev.liveclass-net.example/test/dcw/iframe";

            //观看链接地址
            ONLINEPLAYBACKURL = "http://api.liveclass-net.example/api/v3/room/enter?";

            //ppt动态下载资源获取的网址
            RESOURCEANDROIDURL = "http://resource-android.liveclass-net.example/";

            //数据中心地址
            DATA_CENTER_URL = "https://data-center.liveclass-net.example/";

            // 客户端配置获取地址。
            CLIENT_CONFIG = "http://api.liveclass-net.example/clientconf/";
        }
        // This line runs after either branch, so every call ends with GlobalConfigure set to null.
        GlobalConfigure = null;
    }

    public static void setUseDBNetDomain(int env) {
        if (env == 0) {// 正式域名
            setUseDBNetDomain(false);
        } else if (env == 1) { // 测试域名
            setUseDBNetDomain(true);
        } else if (env == 2) { // 开发域名
            // Dev mode keeps most production hosts; only the authinfo URLs, PLAYBACK_URL and
            // ONLINEPLAYBACKURL point at dev hosts.
            AUTHINFOBASEURL = "http://api_dev.liveclass.example/api/room/authinfo";
            AUTHINFOBASEURL_V4 = "http://api_dev.liveclass.example/api/v4/room/authinfo";
            DBYSDK.getInstance().switchToDev(1);
            LOG_UPLOAD_URL = "http://log.liveclass.example/liveclass-client/sdk-android";
            CPP_STATUS_URL = "http://log.liveclass.example/liveclass-client/status";

            /** PPT图片地址 */
            IMAGE_URL_HEADER_1 = "http://static2.liveclass.example/slides_pic/";
            RESOUCE_PPT_URL = "http://docs-source.liveclass.example/slides_pic";

            PLAYBACK_URL = "https://playback5-dev.liveclass.example";

            //开课链接设置
            OPENCLASSURL1 = "https://api.liveclass.example/dcw/app/container";
            OPENCLASSURL2 = "https://api.liveclass-cn.example/dcw/app/container";
            DEVOPENCLASSURL1 = "http://api_dev.liveclass.example/dcw/app/container";
            DEVOPENCLASSURL2 = "http://api_dev.liveclass.example/test/dcw/iframe";

            //观看链接地址
            ONLINEPLAYBACKURL = "http://api_dev.liveclass.example/api/v3/room/enter?";


            //ppt动态下载资源获取的网址
            RESOURCEANDROIDURL = "http://resource-android.liveclass.example/";

            //数据中心地址
            DATA_CENTER_URL = "https://data-center.liveclass.example/";

            // 客户端配置获取地址。
            CLIENT_CONFIG = "http://api.liveclass.example/clientconf/";
        }

        GlobalConfigure = null;
    }

}
