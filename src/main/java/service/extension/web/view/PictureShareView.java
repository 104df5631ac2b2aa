/*
 * Declares the picture share and save actions that ZgxtBridge forwards to the web view.
 */
package service.extension.web.view;

import service.web.panel.BasisView;

/**
 * 图片分享相关接口
 */
public interface PictureShareView extends BasisView {
    void share(int type, String img);

    void savePicture(String img);
}
