/*
 * Receives the outcome of a share-list load: the model on success, nothing on failure.
 */
package service.ui.sharelist;

import service.data.model.ShareListModel;

public interface ShareListCallback {
    void onShareListLoaded(ShareListModel result);
    void onShareListFailed();
}
