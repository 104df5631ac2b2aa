/*
 * Generic immutable triple whose public final fields are read directly, with no getters.
 */
package component.net.request;

/**
 * 上传文件项：表单字段名、文件类型（MIME）、文件路径。
 */
public class Mapper<K, T, V> {
    public final K key;
    public final T type;
    public final V value;

    public Mapper(K key, T type, V value) {
        this.key = key;
        this.type = type;
        this.value = value;
    }
}
