/*
 * Stands in for a font type: the constructor ignores its arguments, PLAIN is null and the three
 * baseline constants all equal 0, so they cannot be told apart.
 */
package service.documentpreview.office.and.awt;

/**
 * Font的占位实现，所有方法只返回默认值。
 */
public class Font
{
    public static final String
        PLAIN = null;
        
    public static final int
        ROMAN_BASELINE = 0,
        CENTER_BASELINE = 0,
        HANGING_BASELINE = 0;

    public Font(String name, String style, int size)
    {
    }
    
    public String getName()
    {
        return null;
    }
    
    public boolean isPlain()
    {
        return false;
    }
    
    public boolean isBold()
    {
        return false;
    }
    
    public boolean isItalic()
    {
        return false;
    }
    
    public boolean canDisplay(char bulletChar)
    {
        return false;
    }
}
