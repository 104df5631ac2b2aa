/*
 * Integer codes 0 to 3 for the shape an image is drawn in.
 */
package component.imageload.config;

public interface ShapeMode {
    /**
     * 矩形
     */
    int RECT = 0x0;
    /**
     * 圆角矩形
     */
    int RECT_ROUND = 0x01;
    /**
     * 椭圆形
     */
    int OVAL = 0x02;
    /**
     * 正方形
     */
    int SQUARE = 0x03;
}
