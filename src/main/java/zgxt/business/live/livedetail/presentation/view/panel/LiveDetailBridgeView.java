/*
 * Declares one callback, jumpDb, taking a type and three strings.
 */
package zgxt.business.live.livedetail.presentation.view.panel;

/**
 * 包名： zgxt.business.live.livedetail.presentation.view.panel
 * 类描述：有关livedetail的相关界面接口（实际主要用来与course course业务联通跳转）
 */
public interface LiveDetailBridgeView {
    void jumpDb(int type, String kid, String cid, String name);

}
