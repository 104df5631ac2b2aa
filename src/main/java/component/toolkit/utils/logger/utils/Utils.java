package component.toolkit.utils.logger.utils;

/**
 * 日志工具的校验。
 */
public final class Utils {

    /**
     * Returns its argument so it can be checked inline; null throws a NullPointerException with no
     * message.
     */
    public static <T> T checkNotNull(T object) {
        if (object == null) {
            throw new NullPointerException();
        }
        return object;
    }
}
