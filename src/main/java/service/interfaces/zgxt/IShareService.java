package service.interfaces.zgxt;

import android.app.Activity;

import java.io.File;
import java.io.Serializable;

/**
 * description: 分享服务封装
 */


public interface IShareService extends Serializable {
    /**
     * This is the only web-page variant that takes a navigation argument. Of the web-page
     * variants, only it and showShareMediaWholeWapDialog also take an id.
     */
    void showShareWapDialog(Activity activity, String navigation, String title, String subTitle, String logo, String wapUrl, String id, String type);


    /**
     * Same as showShareWapDialog, but without navigation or id.
     */
    void showShareNewWapDialog(Activity activity, String title, String subTitle, String logo, String wapUrl, String type);

    /**
     * 整版电子报
     *
     * @param activity
     * @param title
     * @param subTitle
     * @param logo
     * @param wapUrl
     * @param paperTime
     * @param id
     * @param type
     */

    void showShareMediaWholeWapDialog(Activity activity, String title, String subTitle, String logo, String wapUrl, String paperTime, String id, String type);

    /**
     * 音频
     *
     * @param activity
     * @param title
     * @param subTitle
     * @param logo
     * @param wapUrl
     * @param resourceUrl
     * @param type
     */
    void showShareMusicDialog(Activity activity, String title, String subTitle, String logo, String wapUrl, String resourceUrl, String type);

    /**
     * 视频
     *
     * @param activity
     * @param title
     * @param subTitle
     * @param logo
     * @param wapUrl
     * @param resourceUrl
     * @param type
     */
    void showShareVedioDialog(Activity activity, String title, String subTitle, String logo, String wapUrl, String resourceUrl, String type);

    /**
     * 气泡
     *
     * @param activity
     */
    void showShareBitmapWechatCircle(Activity activity, String imagePath);

    /**
     * The image variants take a path string, whereas showShareFileDialog takes a File.
     */
    void showShareBitmapWechat(Activity activity, String imagePath);

    void showShareBitmapQQ(Activity activity, String imagePath);


    /**
     * 来源抽屉wap分享微信
     */

    void showShareWapWechatCircle(Activity activity, String title, String subTitle, String logo, String wapUrl, String type);

    /**
     * The WeChat web-page variants take a type, but showShareWapQQ does not.
     */
    void showShareWapWechat(Activity activity, String title, String subTitle, String logo, String wapUrl, String type);

    void showShareWapQQ(Activity activity, String title, String subTitle, String logo, String wapUrl);


    /**
     * pdf分享
     *
     * @param activity
     * @param title
     * @param path
     * @param Id
     */
    void showShareFileDialog(Activity activity, String title, File path, String Id);

}
