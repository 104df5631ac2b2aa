/*
 * The form into which TaskChain wraps each submitted Runnable or ParamRunnable before planning.
 */
package component.thread.base;

/**
 * 任务链中的一个任务：以上一任务的结果为输入，返回值交给下一任务。
 */
public interface Executable<Input, Output> {

    boolean isCanceled();

    void onCancel();

    Output run(Input input);
}
