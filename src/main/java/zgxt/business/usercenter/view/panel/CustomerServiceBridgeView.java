/*
 * Declares one view callback that receives a telephone number as a string.
 */
package zgxt.business.usercenter.view.panel;

public interface CustomerServiceBridgeView {
    void cellPhone(String telphone);
}
