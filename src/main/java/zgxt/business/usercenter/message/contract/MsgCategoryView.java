package zgxt.business.usercenter.message.contract;

import java.util.List;

import zgxt.business.usercenter.message.data.model.MsgCategoryEntity;

/**
 * View side of the message category list. It adds a total, an unread count, edit mode and a
 * mark-all-read hook to the paging callbacks.
 */
public interface MsgCategoryView {
    void setTotalCount(int totalCount);

    void setRefreshing(boolean refresh);

    void setHasMore(boolean hasMore);

    void setUnreadCount(int unreadCount);

    void showCategoryList(List<MsgCategoryEntity> msgCategoryEntityList);

    void appendCategoryList(List<MsgCategoryEntity> categoryList);

    void setEditMode(boolean edit);

    void onRefresh();

    void onLoadMore();

    void onRetry();

    void onFinishLoad();

    void setEmptyVisible(boolean emptyVisibel);

    void showEmpty();

    void onMarkAllRead();
}
