/*
 * Stores the request values and a callback, which must be set before run(). run() is
 * package-private, so only code in this package, such as UseCaseHandler, starts it. A subclass
 * reaches its callback through getUseCaseCallback().
 */
package component.struct.executor;

/**
 * 用例：以请求值执行，结果或错误交给回调。由{@link UseCaseHandler}在调度器上运行。
 *
 * @param <Q> 请求值
 * @param <P> 响应值
 */
public abstract class UseCase<Q extends UseCase.RequestValues, P extends UseCase.ResponseValue> {

    private Q mRequestValues;

    private UseCaseCallback<P> mUseCaseCallback;

    public void setRequestValues(Q requestValues) {
        mRequestValues = requestValues;
    }

    public Q getRequestValues() {
        return mRequestValues;
    }

    public UseCaseCallback<P> getUseCaseCallback() {
        return mUseCaseCallback;
    }

    public void setUseCaseCallback(UseCaseCallback<P> useCaseCallback) {
        mUseCaseCallback = useCaseCallback;
    }

    /**
     * If the values were never set, executeUseCase receives null.
     */
    void run() {
        executeUseCase(mRequestValues);
    }

    protected abstract void executeUseCase(Q requestValues);

    /** 请求值 */
    public interface RequestValues {
    }

    /** 响应值 */
    public interface ResponseValue {
    }

    public interface UseCaseCallback<R> {
        void onSuccess(R response);

        void onError(Exception e);
    }
}
