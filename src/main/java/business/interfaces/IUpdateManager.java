/*
 * Checks for a software update and reports through the callback whether one exists.
 */
package business.interfaces;

/**
 * 软件更新模块
 */
public interface IUpdateManager {

    void checkUpdate(UpdateManagerCallBack callBack);

    interface UpdateManagerCallBack {
        void updateCallBack(boolean isHaveUpdate);
    }
}
