/*
 * Runs a use case through a UseCaseScheduler. execute stores the values on the use case, swaps the
 * caller's callback for a wrapper, and hands run() to the scheduler. When the use case reports,
 * the wrapper routes the result back through this handler to the scheduler's notifyResponse, or
 * the error to its onError. That means the scheduler decides which thread the caller's callback
 * runs on. getInstance lazily builds one shared instance over a thread-pool scheduler.
 */
package component.struct.executor;

/**
 * 用例执行：在调度器上运行用例，结果与错误经调度器回调（默认调度器在io线程运行、在主线程回调）。
 */
public class UseCaseHandler {

    private static UseCaseHandler INSTANCE;

    private final UseCaseScheduler mUseCaseScheduler;

    public UseCaseHandler(UseCaseScheduler useCaseScheduler) {
        mUseCaseScheduler = useCaseScheduler;
    }

    public <T extends UseCase.RequestValues, R extends UseCase.ResponseValue> void execute(
            final UseCase<T, R> useCase, T values, UseCase.UseCaseCallback<R> callback) {
        // Set before scheduling because run() reads these values when the scheduler invokes it.
        useCase.setRequestValues(values);
        // The use case only ever sees the wrapper, so its results never reach callback directly
        // and always pass through the scheduler.
        useCase.setUseCaseCallback(new UiCallbackWrapper<>(callback, this));
        mUseCaseScheduler.execute(new Runnable() {
            @Override
            public void run() {
                useCase.run();
            }
        });
    }

    public <V extends UseCase.ResponseValue> void notifyResponse(final V response,
            final UseCase.UseCaseCallback<V> useCaseCallback) {
        mUseCaseScheduler.notifyResponse(response, useCaseCallback);
    }

    private <V extends UseCase.ResponseValue> void notifyError(final Exception e,
            final UseCase.UseCaseCallback<V> useCaseCallback) {
        mUseCaseScheduler.onError(e, useCaseCallback);
    }

    private static final class UiCallbackWrapper<V extends UseCase.ResponseValue> implements
            UseCase.UseCaseCallback<V> {
        private final UseCase.UseCaseCallback<V> mCallback;
        private final UseCaseHandler mUseCaseHandler;

        UiCallbackWrapper(UseCase.UseCaseCallback<V> callback, UseCaseHandler useCaseHandler) {
            mCallback = callback;
            mUseCaseHandler = useCaseHandler;
        }

        @Override
        public void onSuccess(V response) {
            mUseCaseHandler.notifyResponse(response, mCallback);
        }

        @Override
        public void onError(Exception e) {
            mUseCaseHandler.notifyError(e, mCallback);
        }
    }

    public static synchronized UseCaseHandler getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UseCaseHandler(new UseCaseThreadPoolScheduler());
        }
        return INSTANCE;
    }
}
