/*
 * Static helpers that spare callers a separate null check before isEmpty or size.
 */
package component.toolkit.utils;

import java.util.Collection;

/**
 * 集合工具，null视为空集合。
 */
public class CollectionUtils {

    public static boolean isEmpity(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }
}
