/*
 * Base thread for converting one office file: run calls resetState, prepare and convert in that
 * order, and any exception from them reaches the callback's onFailed as its toString text when a
 * callback is set. Subclasses fill in filePath and fileType and poll cancelled, which cancel sets.
 */
package service.documentpreview.office.convert;

import android.content.Context;

import service.documentpreview.office.callback.OfficeCallback;

public abstract class BaseConvertTask extends Thread {
    protected OfficeCallback callback;
    protected String fileType;
    protected Context context;
    protected String filePath;
    protected long startTime;
    protected boolean cancelled;

    /**
     * 设定回调函数和上下文
     */
    public BaseConvertTask(Context context, OfficeCallback callback) {
        super();
        this.context = context;
        this.callback = callback;
        this.startTime = 0L;
    }


    @Override
    public void run() {
        // resetState comes first so cancelled is cleared before prepare and convert do any work.
        try {
            resetState();
            prepare();
            convert();
        } catch (Exception e) {
            e.printStackTrace();
            if (this.callback != null) {
                this.callback.onFailed(e.toString());
            }
        }
    }

    /**
     * 任务开始之前的准备都在这里面做
     * 
     * @throws Exception 任务开始前的准备工作时抛的异常
     */
    protected abstract void prepare() throws Exception;

    protected abstract void convert() throws Exception;

    /**
     * 首先要设置cancelled置为false，清空自己在执行过程中的一些状态
     * 
     * @throws Exception 重置状态时候抛的异常
     */
    protected abstract void resetState() throws Exception;

    public abstract void cancel();
}
