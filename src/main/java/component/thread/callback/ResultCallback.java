package component.thread.callback;

import component.thread.base.ParamRunnable;

/**
 * 任务链中带参数、带返回值的任务：参数为上一任务的结果，返回值交给下一任务。
 */
public interface ResultCallback<Input, Output> extends ParamRunnable<Input, Output> {
}
