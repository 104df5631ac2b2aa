/*
 * Links a view to the shared UseCaseHandler: attachView stores the view, fetches the singleton,
 * and only then calls onViewAttached, so subclasses see both fields set.
 */
package uniform.custom.base;

import component.struct.usecase.UseCaseHandler;

/**
 * 用途：Base Presenter 负责连接view和model
 **/
public abstract class BasePresenter<V> {
    protected UseCaseHandler model;
    protected V view;

    public void attachView(V view){
        this.view = view;
        model = UseCaseHandler.getInstance();
        onViewAttached();
    }
    protected abstract void onViewAttached();
}
