/*
 * Integer codes for how an image is scaled into its view.
 */
package component.imageload.config;

public interface ScaleMode {
    /**
     * 填充显示，裁剪中间，四周溢出
     */
    int CENTER_CROP = 0x1;
    /**
     * 全显，四周出现留白
     */
    int FIT_CENTER = 0x2;
}
