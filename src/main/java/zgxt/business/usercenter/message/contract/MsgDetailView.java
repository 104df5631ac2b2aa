package zgxt.business.usercenter.message.contract;

import java.util.List;

import zgxt.business.usercenter.message.data.model.MsgCategoryDetailEntity;

/**
 * View side of the message detail list: full list display, paged appends, clearing the list, the
 * end of a refresh or load-more, and messages for a failed load or an empty category.
 */
public interface MsgDetailView {
    void setRefreshing(boolean refresh);

    void setHasMore(boolean hasMore);

    void showToast(int resId);

    void showMessageList(List<MsgCategoryDetailEntity> msgCategoryDetailEntityList);

    void appendMessageList(List<MsgCategoryDetailEntity> messageList);

    void showEmpty();

    void onLoadComplete();

    void hideLoadMoreView();

    void showLoadFailed();

    void showNoMessages();

}
