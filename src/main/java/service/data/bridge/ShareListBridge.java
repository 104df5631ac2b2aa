/*
 * Forwards share-list requests unchanged to the ShareListRepository singleton, so callers can hold
 * a ShareListApi without reaching the repository directly.
 */
package service.data.bridge;

import component.net.callback.NetWorkCallback;

import service.data.share.ShareListApi;
import service.data.share.ShareListRepository;

public class ShareListBridge implements ShareListApi{
    @Override
    public void fetchShareList(String type, String id, NetWorkCallback callback) {
        ShareListRepository.getInstance().fetchShareList(type,id,callback);
    }
}
