/*
 * Integer codes 1 to 4, ordered from low to immediate, for a load's request priority.
 */
package component.imageload.config;

public interface PriorityMode {
    /**
     * 低优
     */
    int PRIORITY_LOW = 0x1;
    /**
     * 普通
     */
    int PRIORITY_NORMAL = 0x2;
    /**
     * 高优
     */
    int PRIORITY_HIGH = 0x3;
    /**
     * 立即
     */
    int PRIORITY_IMMEDIATE = 0x4;
}
