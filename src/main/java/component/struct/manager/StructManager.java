/*
 * Lazily created singleton of the usecase handler over a thread-pool scheduler. Navigator is an
 * empty interface, so implementing it adds only a type that pages can hold.
 */
package component.struct.manager;

import component.struct.executor.UseCaseThreadPoolScheduler;
import component.struct.navigation.Navigator;
import component.struct.usecase.UseCaseHandler;

/**
 * 用例执行（见{@link UseCaseHandler}）。
 */
public class StructManager extends UseCaseHandler implements Navigator {
    private static StructManager INSTANCE;

    public StructManager() {
        super(new UseCaseThreadPoolScheduler());
    }

    public static synchronized StructManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new StructManager();
        }
        return INSTANCE;
    }
}
