/*
 * Adapts a ParamRunnable to the Executable interface by passing the input straight to it and
 * returning its result unchanged.
 */
package component.thread.wrapper;

import component.thread.base.Executable;
import component.thread.base.ParamRunnable;

/**
 * Function：带有输入参数，带有返回值的Runnable包装成Executable接口实例
 */
public class ParamRunnableWrapper<Input, Output> implements Executable<Input, Output> {

    //带有输入参数，带有返回值的Runnable接口
    private ParamRunnable<Input, Output> mParamRunnable;

    public ParamRunnableWrapper(ParamRunnable paramRunnable) {
        this.mParamRunnable = paramRunnable;
    }

    @Override
    public boolean isCanceled() {
        // Cancellation is not supported: this always returns false, and onCancel below does
        // nothing.
        return false;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public Output run(Input input) {
        return mParamRunnable.run(input);
    }


}
