package zgxt.business.usercenter.invite.presentation.view.panel;

/**
 * Same share and savePicture pair as SendInvitationBridgeView, plus selectPicture for choosing
 * images.
 */
public interface CustomPosterBridgeView {
    /**
     * 分享
     *
     * @param customIndex
     * @param shareContent
     */
    void share(int customIndex, String shareContent);

    /**
     * 保存图片
     *
     * @param shareContent
     */
    void savePicture(String shareContent);

    /**
     * 上传图片
     */
    void selectPicture(int requestCode, int maxCount, String titleText, String tipText);
}
