/*
 * Holds one static VipBusListener and forwards membership events and status queries to it; each
 * notify call does nothing when no listener is registered.
 */
package service.media.movie.view.business;

/**
 * 业务代码回调
 */
public class BusinessListenerUtil {

    private static VipBusListener vipBusListener;

    /**
     * 通知添加会员
     */
    public static void notifyAddVip() {
        if (vipBusListener != null)
            vipBusListener.onAddVip();
    }

    /**
     * 通知续费会员
     */
    public static void notifyContinueVip() {
        if (vipBusListener != null)
            vipBusListener.onContinueVip();
    }

    /**
     * 通知获取会员信息
     */
    public static int notifyGetVipStatus() {
        // A listener may also return 0, so callers cannot tell "no listener registered" apart from
        // a status of 0.
        if (vipBusListener == null)
            return 0;
        return vipBusListener.getVipStatus();
    }

    /**
     * 添加会员信息监听
     */
    public static void addVipBusListener(VipBusListener listener) {
        // Replaces any earlier listener rather than adding to a list; passing null unregisters it.
        vipBusListener = listener;
    }
}
