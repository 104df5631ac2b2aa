/*
 * Declares one view callback taking two integer codes and a packet string.
 */
package zgxt.business.usercenter.view.panel;

public interface GetFmGiftView {
    void fmGiftReceiveFinishAlert(int shareGrouponCode, int packetType, String packet);
}
