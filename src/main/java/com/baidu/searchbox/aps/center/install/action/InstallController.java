/*
 * Routes numeric action codes for one package to one handler per status group. Callers enter
 * through handle(), which takes the controller's lock and calls dispatch(). dispatch() maps the
 * action code to a status group, selectHandler() fetches or creates that group's handler and makes
 * it current, and forward() passes the original action to it. Handlers are created once per
 * status, cached in a SparseArray and reused for the controller's lifetime. runAction() and
 * updateRegistration() call into PluginInstallAction for the same package, and only
 * updateRegistration() takes the lock itself.
 */
package com.baidu.searchbox.aps.center.install.action;

import android.content.Context;
import android.util.SparseArray;

import com.baidu.searchbox.aps.center.install.handler.InstallHandler;
import com.baidu.searchbox.aps.center.install.handler.InstallStateMapper;

public class InstallController {
    private InstallHandler currentHandler = null;
    /**
     * Keyed by status group (1 to 5 from dispatch), with at most one handler per key; an entry is
     * added only when selectHandler finds none.
     */
    private SparseArray<InstallHandler> handlers = new SparseArray<InstallHandler>();
    private Context context = null;
    private String packageName = null;
    private Object lock = new Object();

    public InstallController(Context context, String packageName) {
        // Keeps the application context, so the controller does not hold the caller's Context
        // beyond this call.
        this.context = context.getApplicationContext();
        this.packageName = packageName;

        // Runs during construction, so a status-1 handler is already cached and current before the
        // first action arrives.
        initHandler();
    }

    private void setCurrentHandler(InstallHandler handler) {
        this.currentHandler = handler;
    }

    public InstallHandler getCurrentHandler() {
        return currentHandler;
    }

    /**
     * Every call reports the status to InstallStateManager listeners except the call that first
     * creates the status-1 handler. For example, the first selection of status 2 creates a handler
     * and notifies, and a later selection of status 1 reuses the cached handler and notifies.
     */
    public void selectHandler(int status) {
        InstallHandler handler = getHandler(status);

        boolean notify = true;

        if (handler == null) {
            // Each newly created handler gets its own InstallConditionChecker for this
            // controller's package.
            handler = InstallStateMapper.create(status, this, new InstallConditionChecker(context, packageName));

            handlers.put(status, handler);

            // the first creation of the initial handler is not reported
            if (status == 1) {
                notify = false;
            }
        }

        if (notify) {
            InstallStateManager.getInstance(context).notifyStatus(packageName, status);
        }

        setCurrentHandler(handler);
    }

    public InstallHandler getHandler(int status) {
        return handlers.get(status);
    }

    private void initHandler() {
        selectHandler(1);
    }

    /**
     * With no current handler the action is dropped silently.
     */
    public void forward(int opcode, Object... params) {
        if (currentHandler != null) {
            currentHandler.process(opcode, params);
        }
    }

    /**
     * Uses the same action codes as dispatch(). Only codes 3 and 44 pass params through, and
     * unknown codes do nothing. This method does not take the lock.
     */
    public void runAction(int action, int... params) {
        switch (action) {
        case 0:
            PluginInstallAction.getInstance(context).executeStartDownload(packageName);
            break;

        case 1:
            PluginInstallAction.getInstance(context).executeResume(packageName);
            break;

        case 2:
            PluginInstallAction.getInstance(context).executeFullDownload(packageName);
            break;

        case 3:
            PluginInstallAction.getInstance(context).executeMessage(packageName, params);
            break;

        case 4:
            PluginInstallAction.getInstance(context).executeDownloadSuccess(packageName);
            break;

        case 5:
            PluginInstallAction.getInstance(context).executeNeedRestart(packageName);
            break;

        case 10:
            PluginInstallAction.getInstance(context).executeInit(packageName);
            break;

        case 11:
            PluginInstallAction.getInstance(context).executeAbort(packageName);
            break;

        case 12:
            PluginInstallAction.getInstance(context).executeReset(packageName);
            break;

        case 20:
            PluginInstallAction.getInstance(context).executeAutoPause(packageName);
            break;

        case 21:
            PluginInstallAction.getInstance(context).executeManualPause(packageName);
            break;

        case 30:
            PluginInstallAction.getInstance(context).executeStop(packageName);
            break;

        case 40:
            PluginInstallAction.getInstance(context).executeFinish(packageName);
            break;

        case 41:
            PluginInstallAction.getInstance(context).executeCancel(packageName);
            break;

        case 42:
            PluginInstallAction.getInstance(context).executeUninstall(packageName);
            break;

        case 43:
            PluginInstallAction.getInstance(context).executeRemove(packageName);
            break;

        case 44:
            PluginInstallAction.getInstance(context).executeFailure(packageName, params);
            break;

        default:
            break;
        }
    }

    /**
     * Exposes the monitor that handle() and updateRegistration() synchronize on, so outside code
     * can group its own steps with theirs.
     */
    public Object getLock() {
        return lock;
    }

    public void handle(int opcode, int... params) {
        synchronized (lock) {
            dispatch(opcode, params);
        }
    }

    public void updateRegistration(int status) {
        synchronized (lock) {
            switch (status) {
            case 1:
                PluginInstallAction.getInstance(context).sendExternalInstallAction(this);
                break;

            case 2:
                PluginInstallAction.getInstance(context).executeInstallCheck(packageName, this);
                break;

            case 3:
                PluginInstallAction.getInstance(context).executeResumeDownload(this);
                break;


            default:
                break;
            }
        }

    }

    /**
     * 对输入的 Action 做分类处理，确认响应的状态处理器 Handler，转发给相应的 Handler 进行后续处理。
     */
    private void dispatch(int action, int... params) {
        int status;

        // For example, action 21 maps to status 3 and action 44 to status 5. An unlisted code such
        // as 7 returns here without changing the current handler or notifying anyone.
        switch (action) {
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
            status = 1;
            break;

        case 10:
        case 11:
        case 12:
            status = 2;
            break;

        case 20:
        case 21:
            status = 3;
            break;

        case 30:
            status = 4;
            break;

        case 40:
        case 41:
        case 42:
        case 43:
        case 44:
            status = 5;
            break;

        default:
            return;

        }

        // 根据确定的状态获取相应的 Handler，将 action 转交相应的 Handler 进行后续处理。
        selectHandler(status);
        // Must follow selectHandler, so the action reaches the handler just made current rather
        // than the previous one.
        forward(action, params);

    }
}
