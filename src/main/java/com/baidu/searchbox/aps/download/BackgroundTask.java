/*
 * Runs a subclass's doInBackground on a thread pool shared by every BackgroundTask and hands
 * progress and the final result back to the main thread. execute calls onPreExecute on the calling
 * thread, then queues a Worker. The Worker runs doInBackground at background priority and posts
 * its return value through a main-looper Handler, which calls onPostExecute. publishProgress uses
 * the same Handler to reach onProgressUpdate, with message code 1 for progress and 2 for results.
 */
package com.baidu.searchbox.aps.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class BackgroundTask <ParaM, UpdatE, ResulT>{
    /**
     * Shared by all instances and guarded by the class lock; every constructor call replaces it.
     */
    private static ThreadPoolExecutor executor;
    private MessageHandler handler;
    public BackgroundTask() {
        this(5);
    }
    
    //使用指定的线程池大小初始化执行器
    public BackgroundTask(int nThreads) {
        // Shutting down the old pool lets its queued workers finish but makes it refuse new ones.
        // Later execute calls from any instance therefore go to this new pool, which has exactly
        // nThreads threads and an unbounded queue.
        synchronized (BackgroundTask.class) {
            if (executor != null) {
                executor.shutdown();
            }
            executor = new ThreadPoolExecutor(nThreads, nThreads, 0,
                    TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
        }
    }
    
    //多线程安全的消息处理Handler
    private final MessageHandler getHandler() {
        // Created lazily under the class lock so a worker thread and another caller cannot each
        // build a Handler; it is bound to the main looper whichever thread creates it.
        synchronized (BackgroundTask.class) {
            if (handler == null) {
                handler = new MessageHandler();
            }
        }
        return handler;
    }
    
    //异步任务处理方法
    public abstract ResulT doInBackground(ParaM... prarams);
    
    //任务在执行前的操作
    public void onPreExecute() {}
    
    //任务完成时的操作
    public void onPostExecute(ResulT result) {}
    
    //任务执行时的操作
    public void onProgressUpdate(UpdatE values) {}
    
    //执行后台任务的方法
    public final void execute(ParaM... params) {
        onPreExecute();
        Worker worker = new Worker(this, params);
        synchronized (BackgroundTask.class) {
            executor.execute(worker);
        }
    }
    
    //更新任务执行进度的方法
    public final synchronized void publishProgress(UpdatE values) {
        // Can be called from the worker thread; code 1 sends only the progress value, which
        // reaches onProgressUpdate on the main thread.
        getHandler().obtainMessage(1, new ResultMessage<ParaM, UpdatE, ResulT>(this, values, null))
            .sendToTarget();
    }
    
    //后台任务执行者
    private class Worker implements Runnable{
        private ParaM[] params;
        private BackgroundTask<ParaM, UpdatE, ResulT> owner;
        public Worker(BackgroundTask<ParaM, UpdatE, ResulT> owner, ParaM... params) {
            this.owner = owner;
            this.params = params;
        }
        
        //向MainThread发送结果消息
        private void postResult(ResulT result) {
            getHandler().obtainMessage(2, new ResultMessage<ParaM, UpdatE, ResulT>(owner, null, result))
                .sendToTarget();
        }
        
        @Override
        public void run() {
            //设置线程优先级为后台任务
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            // The result is posted even when it is null, so onPostExecute follows every
            // doInBackground that returns; if doInBackground throws, nothing is posted.
            postResult(owner.doInBackground(params));
        }
        
    }
    
    //后台任务消息处理者
    private static class MessageHandler extends Handler {
        public MessageHandler() {
            super(Looper.getMainLooper());
        }
        
        @Override
        public void handleMessage(final Message message) {
            ResultMessage<?, ?, ?> result = (ResultMessage<?, ?, ?>) message.obj;
            switch (message.what) {
            case 1:
                result.dispatchProgress();
                break;
            case 2:
                result.dispatchResult();
                break;
            default:
                break;
            }
        }
    }
    
    //进度消息和处理结果消息对象 
    private static class ResultMessage<ParaM, UpdatE, ResulT> {
        private BackgroundTask<ParaM, UpdatE, ResulT> task;
        private UpdatE progress;
        private ResulT result;
        
        public ResultMessage(BackgroundTask<ParaM, UpdatE, ResulT> task, 
                UpdatE progress, ResulT result) {
            this.task = task;
            this.progress = progress;
            this.result = result;
        }
        
        //调用任务的更新方法
        public void dispatchProgress() {
            task.onProgressUpdate(progress);
        }
        
        //调用任务的结果处理方法
        public void dispatchResult() {
            task.onPostExecute(result);
        }
    }
}
