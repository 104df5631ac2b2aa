/*
 * Loads a share list through ShareListBridge and relays the outcome to a single ShareListCallback.
 * Success delivers the ShareListModel, and failure is signalled without details. The listener
 * field is read only when the network callback fires, so setListener may be called before or after
 * loadShareList, and a null listener simply drops the result.
 */
package service.ui.share;

import component.net.callback.NetWorkCallback;

import service.data.bridge.ShareListBridge;
import service.data.model.ShareListModel;
import service.ui.sharelist.ShareListCallback;

public class ShareListPresenter {

    private ShareListCallback listener;
    private ShareListBridge repository;

    public ShareListPresenter() {
        repository = new ShareListBridge();
    }

    public void setListener(ShareListCallback listener) {
        this.listener = listener;
    }

    public void loadShareList(String type, String id) {
        repository.fetchShareList(type, id, new NetWorkCallback() {
            @Override
            public void onSuccess(Object result) {
                // The result is cast to ShareListModel, so the bridge must deliver that type on
                // success.
                notifyShareListLoaded((ShareListModel) result);
            }

            public void notifyShareListLoaded(ShareListModel result) {
                if (listener != null) {
                    listener.onShareListLoaded(result);
                }
            }

            @Override
            public void onFail(Exception error) {
                if (listener != null) {
                    listener.onShareListFailed();
                }
            }
        });
    }
}
