package component.struct.domain;

/**
 * 用例（见{@link component.struct.executor.UseCase}）。
 */
public abstract class UseCase<Q extends component.struct.executor.UseCase.RequestValues,
        P extends component.struct.executor.UseCase.ResponseValue>
        extends component.struct.executor.UseCase<Q, P> {
}
