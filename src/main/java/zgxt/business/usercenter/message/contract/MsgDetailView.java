package zgxt.business.usercenter.message.contract;

import java.util.List;

import zgxt.business.usercenter.message.data.model.MsgCategoryDetailEntity;

/**
 * View side of the message detail list: full list display, paged appends, an empty state, and
 * refresh, load-more and retry hooks.
 */
public interface MsgDetailView {
    void setRefreshing(boolean refresh);

    void setHasMore(boolean hasMore);

    void setPageCount(int pageCount);

    void showMessageList(List<MsgCategoryDetailEntity> msgCategoryDetailEntityList);

    void appendMessageList(List<MsgCategoryDetailEntity> messageList);

    void showEmpty();

    void onLoadComplete();

    void onRefresh();

    void onLoadMore();

    void onRetry();

}
