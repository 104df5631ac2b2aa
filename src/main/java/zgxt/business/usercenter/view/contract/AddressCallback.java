/*
 * Receives the address bridge's two results: serialized address data, or an agreed signal.
 */
package zgxt.business.usercenter.view.contract;

public interface AddressCallback {

    void onAddressInfo(String address);

    void onAgreed();

}
