/*
 * Adapts a CancelRunnable to the Executable interface: cancel state and the cancel callback are
 * forwarded to the wrapped runnable, while run ignores its input and always returns null.
 */
package component.thread.wrapper;

import component.thread.base.CancelRunnable;
import component.thread.base.Executable;

/**
 * Function：可取消的Runnable包装成Executable类型
 */
public class CancelRunnableWrapper<Input, Output> implements Executable<Input, Output> {

    //可取消的Runnable接口
    private CancelRunnable mCancelRunnable;

    public CancelRunnableWrapper(CancelRunnable cancelRunnable) {
        this.mCancelRunnable = cancelRunnable;
    }

    @Override
    public boolean isCanceled() {
        return mCancelRunnable.isCanceled();
    }

    @Override
    public void onCancel() {
        mCancelRunnable.onCancel();
    }

    @Override
    public Output run(Input input) {
        mCancelRunnable.run();
        return null;
    }


}
