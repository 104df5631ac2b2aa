package zgxt.business.usercenter.view.contract;

/**
 * The phone number may be null if the H5 data has no "phone" key.
 */
public interface CustomerServiceCallback {


    /**
     * 在线客服数据的回调
     * @param phone 电话号码
     */
    void onPhoneCall(String phone);

}
