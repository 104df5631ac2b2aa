/*
 * Contract for fetching a share list asynchronously by type and id.
 */
package service.data.share;

import component.net.callback.NetWorkCallback;

public interface ShareListApi {
    void fetchShareList(String type,String id,NetWorkCallback callback);
}
