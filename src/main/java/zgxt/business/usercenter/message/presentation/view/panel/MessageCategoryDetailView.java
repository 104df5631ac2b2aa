/*
 * Callbacks by which a presenter drives one category's message list. They cover the loading,
 * refresh and load-more indicators, failure and empty states, and string-resource toasts. List
 * contents are replaced by refreshData or extended by appendData.
 */
package zgxt.business.usercenter.message.presentation.view.panel;

import java.util.List;

import zgxt.business.usercenter.message.data.model.MsgCategoryDetailEntity;

/** View side of the older message list of one category. */
public interface MessageCategoryDetailView {
    void showLoading(boolean show);

    void hidePaddingView();

    void hideRefreshView();

    void hideLoadMoreView();

    void showFailedView();

    void showEmpityView();

    void showToast(int resId);

    void enableLoadMore(boolean enable);

    void refreshData(List<MsgCategoryDetailEntity> list);

    void appendData(List<MsgCategoryDetailEntity> list);
}
