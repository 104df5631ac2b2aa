/*
 * QQ IShareAction whose shareMessage returns without using its arguments.
 */
package service.share.action;

import android.app.Activity;

public class QqAction implements IShareAction {
    @Override
    public void shareMessage(Activity activity, String title, String summary, String imgUrl, String linUrl) {

    }
}
