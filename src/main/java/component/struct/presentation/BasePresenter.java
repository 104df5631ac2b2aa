package component.struct.presentation;

/**
 * Presenter基类
 *
 */
public interface BasePresenter {

    /**
     * 停止工作
     */
    void destory();
}
