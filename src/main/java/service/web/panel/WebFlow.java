/*
 * Callbacks for a page load's progress, its start, its finish with a success flag, and a timeout.
 */
package service.web.panel;

/**
 * 页面加载流程回调
 */
public interface WebFlow {

    void onProgressChanged(int newProgress, String url);

    void onLoadStart(String url);

    void onLoadFinish(boolean isSuccess, String url);

    void onTimeOut();
}
