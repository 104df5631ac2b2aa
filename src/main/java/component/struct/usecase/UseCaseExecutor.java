package component.struct.usecase;

/**
 * 用例执行接口，由{@link UseCaseHandler}实现。
 */
public interface UseCaseExecutor {

    <T extends UseCase.RequestValues, R extends UseCase.ResponseValue> void execute(
            component.struct.executor.UseCase<T, R> useCase, T values, UseCase.UseCaseCallback<R> callback);
}
