/*
 * A single-method callback that returns one value of type T to the caller.
 */
package uniform.custom.listener;

/**
 * Hands one value back to the caller.
 */
public interface CallBack<T> {
    void call(T t);
}
