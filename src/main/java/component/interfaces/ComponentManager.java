/*
 * Returns the shared ComponentTransfer from its $() accessor.
 */
package component.interfaces;

/**
 * 组件实现的入口，即{@link ComponentTransfer}。
 */
public class ComponentManager {

    public static ComponentTransfer getInstance() {
        return ComponentTransfer.$();
    }
}
