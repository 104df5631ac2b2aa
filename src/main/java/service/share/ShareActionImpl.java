/*
 * Implements the share action by packing the given title, summary and link URL into a new
 * ShareMessage that is local to the call.
 */
package service.share;

import android.app.Activity;

import service.share.action.IShareAction;
import service.share.model.ShareMessage;

public class ShareActionImpl implements IShareAction {
    @Override
    public void shareMessage(Activity activity, String title, String summary, String imgUrl, String linUrl) {
        ShareMessage shareMessage = new ShareMessage();
        shareMessage.title = title;
        shareMessage.summary = summary;
        shareMessage.linkUrl = linUrl;
    }
}
