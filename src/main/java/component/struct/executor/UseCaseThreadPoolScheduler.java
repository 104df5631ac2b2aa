/*
 * Implements UseCaseScheduler with FunctionalThread. execute submits the work through the onIO()
 * chain. notifyResponse and onError wrap the matching callback method in a Runnable submitted
 * through onMainThread(), so the callback runs only when FunctionalThread runs that task.
 */
package component.struct.executor;

import component.thread.FunctionalThread;

public class UseCaseThreadPoolScheduler implements UseCaseScheduler {

    @Override
    public void execute(Runnable runnable) {
        FunctionalThread.start().submit(runnable).onIO().execute();
    }

    @Override
    public <V extends UseCase.ResponseValue> void notifyResponse(final V response, final UseCase.UseCaseCallback<V> useCaseCallback) {
        // The anonymous Runnable captures the final parameters and calls onSuccess only when
        // FunctionalThread runs it.
        FunctionalThread.start().submit(new Runnable() {
            @Override
            public void run() {
                useCaseCallback.onSuccess(response);
            }
        }).onMainThread().execute();
    }

    @Override
    public <V extends UseCase.ResponseValue> void onError(final Exception exception, final UseCase.UseCaseCallback<V> useCaseCallback) {
        FunctionalThread.start().submit(new Runnable() {
            @Override
            public void run() {
                useCaseCallback.onError(exception);
            }
        }).onMainThread().execute();
    }
}
