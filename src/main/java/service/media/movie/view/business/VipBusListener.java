package service.media.movie.view.business;

/**
 * 业务代码回调
 */
public interface VipBusListener {

    /**
     * 添加会员
     */
    void onAddVip();

    /**
     * 续费会员
     */
    void onContinueVip();

    /**
     * 获取会员信息
     */
    int getVipStatus();
}
