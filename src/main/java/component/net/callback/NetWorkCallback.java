/*
 * Every step has an empty default, so a subclass overrides only the steps it needs.
 */
package component.net.callback;

/**
 * 网络请求回调。结果类型取自子类声明的泛型参数（如 new NetWorkCallback&lt;Foo&gt;(){}），String得到原始响应体。
 */
public abstract class NetWorkCallback<T> {

    public void onStart() {
    }

    public void onSuccess(T result) {
    }

    public void onFail(Exception e) {
    }

    public void onComplete() {
    }

    public void onCancel() {
    }
}
