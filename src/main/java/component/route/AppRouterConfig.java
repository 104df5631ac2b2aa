/*
 * Holds only an enum of the two route kinds.
 */
package component.route;

/**
 * 路由地址的类型：页面（/view/...）或动作（/action/...）。
 */
public class AppRouterConfig {

    public enum AppRouterType {
        TYPE_VIEW, TYPE_ACTION
    }
}
