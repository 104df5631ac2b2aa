/*
 * Stand-in for the app's payment backend (billing, which can't be had): trade/order/pay hands out the pay info
 * an SDK would take, trade/order/result tells whether an order is paid. No order is ever paid here unless a
 * test's own call marks it (markPaid).
 */
package stubs.server;

import com.alibaba.fastjson.JSONObject;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PaymentEndpoints {
    private static final String PAID = "payment.paid";

    public static void register(LocalServer server) {
        server.state.put(PAID, ConcurrentHashMap.newKeySet());
        server.on(LocalServer.API + "trade/order/pay", request -> {
            signedIn(request);
            String oid = request.require("oid");
            JSONObject data = new JSONObject(true);
            data.put("order_num", oid);
            switch (request.require("channel")) {
                case "1":
                    data.put("order_info", "out_trade_no=" + oid + "&scene=" + request.param("scene"));
                    break;
                case "2":
                    JSONObject wx = new JSONObject(true);
                    wx.put("appid", "wx-local");
                    wx.put("partnerid", "local");
                    wx.put("prepayid", "prepay-" + oid);
                    wx.put("package", "Sign=WXPay");
                    wx.put("noncestr", Long.toHexString(System.nanoTime()));
                    wx.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                    wx.put("sign", "");
                    data.put("order_info", wx.toJSONString());
                    break;
                default:
                    throw new LocalServer.Failure(400, "unknown channel");
            }
            return data;
        });
        server.on(LocalServer.API + "trade/order/result", request -> {
            signedIn(request);
            boolean paid = paid(server).contains(request.require("order_no"));
            JSONObject data = new JSONObject(true);
            data.put("result", paid);
            data.put("err_msg", paid ? "" : "订单未支付");
            return data;
        });
    }

    /** A test's own call: the order counts as paid from now on. */
    public static void markPaid(LocalServer server, String orderNo) {
        paid(server).add(orderNo);
    }

    @SuppressWarnings("unchecked")
    private static Set<String> paid(LocalServer server) {
        return (Set<String>) server.state.get(PAID);
    }

    private static void signedIn(LocalServer.Request request) {
        if (request.token().isEmpty()) {
            throw new LocalServer.Failure(401, "请先登录");
        }
    }
}
