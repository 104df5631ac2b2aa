/*
 * Integer codes 1 to 3 naming the form a transition animation takes.
 */
package component.imageload.config;

public interface AnimationMode {
    /**
     * 过渡动画资源id
     */
    int ANIMATIONID = 0x1;
    /**
     * 过度动画xml
     */
    int ANIMATION = 0x2;
    /**
     * 过度动画属性动画
     */
    int ANIMATOR = 0x3;
}
