/*
 * Runs use cases through the shared handler, taking the request values from the use case itself.
 * Before attachView the model is null, so execute silently does nothing.
 */
package uniform.custom.base;

import component.struct.usecase.UseCase;

/**
 * 用途：Base Presenter，通过 use case 执行请求
 **/
public abstract class UseCasePresenter<V> extends BasePresenter<V> {

    protected UseCasePresenter() {
    }

    protected <Q extends UseCase.RequestValues,
            R extends UseCase.ResponseValue>
    void execute(UseCase<Q, R> useCase, UseCase.UseCaseCallback<R> callback){
        if(model != null){
            model.execute(useCase, useCase.getRequestValues(), callback);
        }
    }
}
