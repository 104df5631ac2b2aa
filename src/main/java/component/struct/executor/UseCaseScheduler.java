/*
 * Abstracts where use-case work runs and how its success or error result is handed to a callback.
 */
package component.struct.executor;

public interface UseCaseScheduler {

    void execute(Runnable runnable);

    <V extends UseCase.ResponseValue> void notifyResponse(final V response, final UseCase.UseCaseCallback<V> useCaseCallback);

    <V extends UseCase.ResponseValue> void onError(final Exception exception, final UseCase.UseCaseCallback<V> useCaseCallback);
}
