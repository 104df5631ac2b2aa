/*
 * Contract for one share call, which takes the activity, title, summary, image URL and link URL.
 */
package service.share.action;

import android.app.Activity;

/**
 * 此类实现app 分享能力
 */
public interface IShareAction {
    String SERVICE_IMPL_SHARE = "share";

    void shareMessage(Activity activity, String title, String summary, String imgUrl, String linUrl);
}
