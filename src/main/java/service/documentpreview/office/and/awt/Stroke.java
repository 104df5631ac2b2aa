package service.documentpreview.office.and.awt;

/**
 * 描述绘制形状轮廓所用的线条。
 */
public interface Stroke {
    
    /** 返回用这个线条描绘指定Shape后得到的形状。 
     */
    public Shape createStrokedShape(Shape p);

}
