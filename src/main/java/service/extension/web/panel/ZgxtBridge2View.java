/*
 * Combines the basic view, web flow and share callbacks with methods for a phone number,
 * swipe-back permission, status bar height, a loading dialog and live-course navigation.
 */
package service.extension.web.panel;

import com.alibaba.fastjson.JSONObject;

import service.web.panel.BasisView;
import service.web.panel.WebFlow;

public interface ZgxtBridge2View extends BasisView, WebFlow,ShareBridgeView {

    void cellPhone(String cellPhone);


    //判断播放器全屏状态,是否能左划back
    void isAllowSlide(JSONObject data);

    String getStatusBarHeight();


    void showLoadingDialog(String data);
    void hideLoadingDialog();

    void showCourseLiveNavigation(boolean isShow);

}
