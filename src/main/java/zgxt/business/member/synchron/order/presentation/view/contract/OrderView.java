/*
 * Declares the two payment entry points that the bridge calls on the hosting page, on top of the
 * web panel contracts it extends. OrderActivity implements them by launching either the cashier or
 * the zero-price flow.
 */
package zgxt.business.member.synchron.order.presentation.view.contract;

import service.web.panel.BasisView;
import service.web.panel.WebFlow;

public interface OrderView extends BasisView,WebFlow {

    /**
     * 开始支付
     * @param source        来源
     * @param type          支付类型
     * @param price         产品价格
     * @param productName   产品名字
     * @param orderSn       订单编号
     * @param callbackName  回调的方法
     * @param extraArgAsStr 额外的参数 string
     */
    void startPay(int source,int type, String price, String productName, String orderSn, String callbackName, String extraArgAsStr);

    /**
     * 0元支付
     */
    void zeroPay(int source,int type, String price, String productName, String orderSn);
}
