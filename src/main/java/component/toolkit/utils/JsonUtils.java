/*
 * Parses with fastjson into a Map<String, String>. Any exception during parsing yields null, so
 * callers must check the result.
 */
package component.toolkit.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

/**
 * JSON工具。
 */
public class JsonUtils {

    /** JSON对象转为字符串键值表，不是JSON对象时为null。 */
    public static Map<String, String> parseJson2Map(String json) {
        try {
            return JSON.parseObject(json, new TypeReference<Map<String, String>>() {
            });
        } catch (Exception e) {
            return null;
        }
    }
}
