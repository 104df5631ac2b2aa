/*
 * Same as new TaskChain(); the chain has no planner until its first submit.
 */
package component.thread;

import component.thread.chain.TaskChain;

/**
 * 创建空任务链，以submit()依次加入任务。
 */
public class TaskRunner {

    public static TaskChain create() {
        return new TaskChain();
    }
}
