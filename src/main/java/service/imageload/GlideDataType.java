package service.imageload;

/**
 * Values are mapped by GlideManager.getPlaceholder; unknown values get the default placeholder.
 */
public class GlideDataType {
    //预占位图
    public static final int NONE_HOLD_PLACE = 0;
    public static final int DEFAULT_HOLD_PLACE = 1;
    public static final int SHARE_ICON_PLACE = 2;
    public static final int SHARE_ICON_PROGRA = 3;

}
