package zgxt.business.usercenter.message.contract;

import java.util.List;

import zgxt.business.usercenter.message.data.model.MsgCategoryEntity;

/**
 * View side of the message category list. Besides the paged list it shows the read-all button
 * (edit mode), a loading dialog while all messages are marked read, and clears unread badges.
 */
public interface MsgCategoryView {
    void clearUnreadState(int type);

    void setRefreshing(boolean refresh);

    void showDialogLoading(boolean show);

    void showToast(int resId);

    void showCategoryList(List<MsgCategoryEntity> msgCategoryEntityList);

    void appendCategoryList(List<MsgCategoryEntity> categoryList);

    void setEditMode(boolean edit);

    void hideLoadMoreView();

    void clearAllUnreadState();

    void showFailedView();

    void onFinishLoad();

    void enableLoadMore(boolean enable);

    void showEmpty();

    void hidePaddingView();
}
