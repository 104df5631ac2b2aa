/*
 * Declares two view callbacks: one refreshes the page, one takes a callback string for address
 * info.
 */
package zgxt.business.usercenter.view.panel;

public interface AddressBridgeView {

    void refreshPage();
    void getAddressInfo(String callBack);
}
