/*
 * Combines the picture, basis and web-flow view contracts with the page controls ZgxtBridge calls:
 * sliding, phone calls, navigation visibility, status bar height and loading state.
 */
package service.extension.web.view;

import com.alibaba.fastjson.JSONObject;

import service.web.panel.BasisView;
import service.web.panel.WebFlow;

public interface ZgxtView extends PictureShareView, BasisView, WebFlow {

    void allowSlide(JSONObject json);

    void onPhoneCall(String phone);

    void setCourseLiveNavigationVisible(boolean visible);

    String getStatusBarHeight();

    void showLoading2(String text);

    void hideLoading();
}
