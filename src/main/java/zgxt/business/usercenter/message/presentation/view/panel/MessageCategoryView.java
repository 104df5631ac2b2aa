/*
 * Callbacks by which a presenter drives the category list. They cover a full-screen and a dialog
 * loading state, paging, and failure and empty states. Unread marks are cleared for all categories
 * or for one type only.
 */
package zgxt.business.usercenter.message.presentation.view.panel;

import java.util.List;

import zgxt.business.usercenter.message.data.model.MsgCategoryEntity;

/** View side of the older message category list. */
public interface MessageCategoryView {
    void showLoading(boolean show);

    void showDialogLoading(boolean show);

    void hidePaddingView();

    void hideRefreshView();

    void hideLoadMoreView();

    void showFailedView();

    void showEmpityView();

    void showToast(int resId);

    void enableLoadMore(boolean enable);

    void showReadAllView(boolean show);

    void clearAllUnReadState();

    void clearUnReadState(int messageTypeId);

    void refreshData(List<MsgCategoryEntity> list);

    void appendData(List<MsgCategoryEntity> list);
}
