/*
 * Lazily created singleton of the use-case handler, backed by a thread-pool scheduler. getInstance
 * is synchronized so that concurrent first calls share one instance. The public constructor still
 * allows separate instances.
 */
package component.struct.config;

import component.struct.executor.UseCaseThreadPoolScheduler;
import component.struct.usecase.UseCaseHandler;

/**
 * 用例执行（见{@link UseCaseHandler}）。
 */
public class ConfigManager extends UseCaseHandler {
    private static ConfigManager INSTANCE;

    public ConfigManager() {
        super(new UseCaseThreadPoolScheduler());
    }

    public static synchronized ConfigManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ConfigManager();
        }
        return INSTANCE;
    }
}
