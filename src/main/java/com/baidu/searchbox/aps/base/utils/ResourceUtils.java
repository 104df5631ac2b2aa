/*
 * Maps a resource name and kind to its integer id in the app's own package, using the context held
 * by ApsEnvironment. Each public getter passes a Type to getResourceId, which turns it into the
 * resource-type string that Resources.getIdentifier expects.
 */
package com.baidu.searchbox.aps.base.utils;

import com.baidu.searchbox.aps.base.ApsEnvironment;

/**
 * 描述: 资源的获取工具类 <p>
 */
public class ResourceUtils {

    public enum Type {
        LAYOUT, ID, STRING, COLOR, DRAWABLE, DIMEN
    }

    public static int getStringId(String name) {
        return getResourceId(name, Type.STRING);
    }

    /**
     * Translates the Type into the lowercase type name used in resource references, so
     * getViewId("title") looks up id/title and getLayoutId("main") looks up layout/main.
     */
    private static int getResourceId(String name, Type type) {
        String key;
        switch (type) {
            case LAYOUT:
                key = "layout";
                break;
            case STRING:
                key = "string";
                break;
            case ID:
                key = "id";
                break;
            case COLOR:
                key = "color";
                break;
            case DRAWABLE:
                key = "drawable";
                break;
            case DIMEN:
                key = "dimen";
                break;
            default:
                return 0;
        }
        return getIdentifier(name, key);
    }

    /**
     * Searches the package named by the context itself, so only that package's resources are
     * found, and a name that does not exist yields 0.
     */
    private static int getIdentifier(String name, String key) {

        return ApsEnvironment.getContext().getResources().getIdentifier(name, key, ApsEnvironment.getContext()
                .getPackageName());
    }


    public static int getLayoutId(String name) {
        return getResourceId(name, Type.LAYOUT);

    }

    public static int getViewId(String name) {
        return getResourceId(name, Type.ID);
    }

    public static int getColorId(String name) {
        return getResourceId(name, Type.COLOR);
    }

    public static int getDrawableId(String name) {
        return getResourceId(name, Type.DRAWABLE);
    }

    public static int getDimenId(String name) {
        return getResourceId(name, Type.DIMEN);
    }

}
