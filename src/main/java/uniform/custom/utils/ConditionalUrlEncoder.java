package uniform.custom.utils;

/**
 * 根据条件决定是否对 URL 参数进行 URLEncode 编码的工具类。
 * 仅当 isUrlEncode 为 true 时，对原始参数进行 URLEncode 编码；
 * 否则直接返回原参数。
 */
public final class ConditionalUrlEncoder {

    /**
     * 根据 isUrlEncode 参数决定是否编码 param，并返回编码结果。
     *
     * @param param       待编码的原始参数
     * @param isUrlEncode 是否执行 URLEncode 编码（true=执行，false=跳过）
     * @return 编码后的 URL 参数，或原始参数（不编码时）
     */
    public static String encodeIfNeeded(String param, boolean isUrlEncode) {
        // A null param stays null even when encoding is requested. An empty param comes back as ""
        // either way.
        return param == null ? param : isUrlEncode ? UrlUtils.urlEncode(param) : param;
    }
}
