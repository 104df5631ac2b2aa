/*
 * Declares view callbacks for saving a picture and for sharing, each of which takes string data.
 */
package service.extension.web.panel;

import service.web.panel.BasisView;

/**
 * 分享的接口接口
 */
public interface ShareBridgeView extends BasisView {

    void savePicture(String data);

    //分享
    void share(int type, String data);

}
