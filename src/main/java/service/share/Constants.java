/*
 * Package-private SDK keys and settings for QQ, WeChat and Weibo; ShareWrapper reads the QQ and
 * WeChat ids.
 */
package service.share;

interface Constants {
    String WX_APP_ID="YOUR_WX_APP_ID";
    String QQ_APP_ID="YOUR_QQ_APP_ID";
    String WEIBO_APP_KEY="YOUR_WEIBO_APP_KEY";
    String REDIRECT_URL="https://api.weibo.com/oauth2/default.html";
    String SCOPE=null;
}
