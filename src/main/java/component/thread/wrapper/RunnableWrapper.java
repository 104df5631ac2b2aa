/*
 * Adapts a plain Runnable to the Executable interface: the input is ignored, the result is always
 * null, and the task never reports itself as canceled.
 */
package component.thread.wrapper;

import component.thread.base.Executable;

/**
 * Function：Runnable包装成Executable类型
 */
public class RunnableWrapper<Input, Output> implements Executable<Input, Output> {

    //Runnable接口
    private Runnable mRunnable;

    public RunnableWrapper(Runnable runnable) {
        this.mRunnable = runnable;
    }

    @Override
    public boolean isCanceled() {
        return false;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public Output run(Input input) {
        mRunnable.run();
        return null;
    }


}
