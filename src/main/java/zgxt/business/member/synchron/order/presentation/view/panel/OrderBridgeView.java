/*
 * Declares the view callbacks for the order flow. One starts a payment from product, order and
 * price details, and the other reports the result code of a zero-amount payment.
 */
package zgxt.business.member.synchron.order.presentation.view.panel;

import service.web.panel.BasisView;
import service.web.panel.WebFlow;

public interface OrderBridgeView extends BasisView, WebFlow {

    /**
     * 开始支付
     */
    void startToPay(int action,int orderOriginType,String goodId, String orderId,String orderType,
                          String productName, String price);
    /**
     * 0元支付结果回调
     */
    void zeroElementPayResult(int resultCode, int orderOriginType, String orderId, String orderType, String price);

}
