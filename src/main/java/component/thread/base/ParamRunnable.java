/*
 * Single-method interface usable as a lambda; TaskChain wraps it in ParamRunnableWrapper.
 */
package component.thread.base;

/**
 * 带输入参数、带返回值的任务。
 */
public interface ParamRunnable<Input, Output> {

    Output run(Input input);
}
