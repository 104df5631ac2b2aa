/*
 * Satisfies RestApi by passing every call straight to the RestApiImpl singleton.
 */
package service.data.repository;

import component.net.callback.NetWorkCallback;

import service.data.net.RestApi;
import service.data.net.RestApiImpl;

public class ShareRepository implements RestApi {

    @Override
    public void shareList(String type, String id, NetWorkCallback netWorkCallback) {
        RestApiImpl.getInstance().shareList(type, id, netWorkCallback);
    }
}
