package service.documentpreview.office.and.awt;

/**
 * An interface for read-only transparency control determined by color model.
 */
public interface Transparency
{
    /**表示只有完全不透明或完全透明的像素*/
    public static final int BITMASK      = 2;
    
    /**表示所有像素都完全不透明*/
    public static final int OPAQUE       = 1;
    
    /**表示像素可以有任意的alpha值*/
    public static final int TRANSLUCENT  = 3;
    
    /** 返回这个对象的透明值 */
    public int getTransparency();
}
