/*
 * Result callback for BaseModel types: success delivers the data, failure the exception.
 */
package zgxt.business.member.callback;

import service.net.model.BaseModel;

public interface CommonNetCallBack<T extends BaseModel> extends ResultCallback<T> {
    void onSuccess(T t);
    void onError(Exception e);
}
