/*
 * Generic two-method callback carrying either a result of type T or an Exception.
 */
package zgxt.business.member.callback;

/**
 * Result of an asynchronous call: the data on success, the exception on failure.
 */
public interface ResultCallback<T> {
    void onSuccess(T data);

    void onError(Exception e);
}
