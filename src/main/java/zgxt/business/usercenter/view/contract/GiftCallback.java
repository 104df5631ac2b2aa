/*
 * Receives a gift result from the gift bridge: its type, the amount taken from num, and the phone.
 */
package zgxt.business.usercenter.view.contract;

public interface GiftCallback {

    void onGiftReceived(int type, int amount, String phone);
}
