package zgxt.business.usercenter.invite.presentation.view.panel;

/**
 * Same share and savePicture signatures as CustomPosterBridgeView, without picture selection.
 */
public interface SendInvitationBridgeView {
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

}
