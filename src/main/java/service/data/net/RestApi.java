/*
 * Declares the share-list endpoint path and its callback-based call.
 */
package service.data.net;

import component.net.callback.NetWorkCallback;

public interface RestApi{

    String SHARE_LIST = "/share/share/list";

    /*
    分享列表
     */
    void shareList(String type,String id,NetWorkCallback netWorkCallback);
}
