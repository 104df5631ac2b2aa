package service.documentpreview.office.and.awt;

import service.documentpreview.office.and.awt.geom.AffineTransform;
import service.documentpreview.office.and.awt.geom.PathIterator;
import service.documentpreview.office.and.awt.geom.Point2D;
import service.documentpreview.office.and.awt.geom.Rectangle2D;

/**
 * Shape是一个几何形状的接口。
 */
public interface Shape 
{
    /** 检查指定的坐标是否在这个Shape的范围里。 */
    public boolean contains(double x, double y);

    /** 检查这个Shape的内部是否完全包含指定的矩形区域。 */
    public boolean contains(double x, double y, double w, double h);

    /** 检查指定的点是否在这个Shape的范围里。 */
    public boolean contains(Point2D p);

    /** 检查这个形状的内部，完全包含指定的Rectangle2D参数。 */
    public boolean contains(Rectangle2D r);

    /** 返回包围这个Shape的整数矩形。 */
    public Rectangle getBounds();

    /** 返回高精度的Shape边界。 */
    public Rectangle2D getBounds2D();

    /**
     * 返回一个沿着Shape边框迭代的对象，坐标经过指定的变换。
     */
    public PathIterator getPathIterator(AffineTransform at);

    /**
     * 返回一个沿着Shape边框迭代的对象，曲线按指定的平整距离展开成线段。
     */
    public PathIterator getPathIterator(AffineTransform at, double flatness);

    /** 检查指定的矩形区域，是否和这个Shape的内部相交 */
    public boolean intersects(double x, double y, double w, double h);

    /** 
     * 检查指定的Rectangle2D区域，是否和这个Shape的内部相交
     */
    public boolean intersects(Rectangle2D r);
}
