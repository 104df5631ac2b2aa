/*
 * Thin subclass of the executor handler that also implements UseCaseExecutor; the inherited
 * execute satisfies that interface. Its static getInstance keeps its own lazily created instance,
 * separate from the parent's.
 */
package component.struct.usecase;

import component.struct.executor.UseCaseScheduler;
import component.struct.executor.UseCaseThreadPoolScheduler;

/**
 * 用例执行（见{@link component.struct.executor.UseCaseHandler}）。
 */
public class UseCaseHandler extends component.struct.executor.UseCaseHandler implements UseCaseExecutor {

    private static UseCaseHandler INSTANCE;

    public UseCaseHandler(UseCaseScheduler useCaseScheduler) {
        super(useCaseScheduler);
    }

    public static synchronized UseCaseHandler getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UseCaseHandler(new UseCaseThreadPoolScheduler());
        }
        return INSTANCE;
    }
}
