/*
 * Loads one message category's details page by page and pushes the results into an MsgDetailView.
 * Each of the four load methods builds page, page_size and type parameters and calls
 * MsgCategoryDetailProxy. On success it stores the server's current page index and total size,
 * sets the has-more flag from the item count, and shows or appends the list. loadNextPage asks for
 * currentPage + 1, so it relies on an earlier load having stored a page index. A static
 * CategoryChangeListener, shared by every instance, is told the category type after initial loads
 * and full reloads.
 */
package zgxt.business.usercenter.message.presenter;

import android.content.Context;
import android.text.TextUtils;

import component.toolkit.utils.CollectionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import service.interfaces.ServiceTransfer;
import service.net.callback.ModelCallback;
import service.net.model.BaseModel;

import zgxt.business.usercenter.R;
import zgxt.business.usercenter.message.contract.MsgDetailView;
import zgxt.business.usercenter.message.data.model.MsgCategoryDetailEntity;
import zgxt.business.usercenter.message.data.model.MsgCategoryDetailHolderEntity;
import zgxt.business.usercenter.message.data.remote.MsgCategoryDetailProxy;

public class CategoryDetailPresenter {
    private final MsgDetailView view;
    private final MsgCategoryDetailProxy repository = new MsgCategoryDetailProxy();
    /**
     * Category id sent as the type parameter and passed to the change listener.
     */
    private final int type;
    private final int firstPage = 1;
    private final int pageSize = 10;
    /**
     * Both fields are overwritten from each successful response. Before any load currentPage is
     * -1, so loadNextPage would request page 0.
     */
    private int totalSize = -1;
    private int currentPage = -1;
    /**
     * Static, so one listener serves all instances, and each setListener call replaces the
     * previous one.
     */
    private static CategoryChangeListener listener;

    /**
     * 构造函数 - 初始化MVP层
     */
    public CategoryDetailPresenter(MsgDetailView view, int type) {
        this.view = view;
        this.type = type;
    }

    // 加载首页数据
    public void loadInitialPage() {
        Map<String, String> params = buildParams(firstPage, pageSize);
        // Both callbacks clear the refreshing indicator first, before the outcome is shown.
        view.setRefreshing(true);
        repository.fetchCategoryDetail(params, new ModelCallback<MsgCategoryDetailHolderEntity>() {
            @Override
            public void onError(Exception e) {
                view.setRefreshing(false);
                view.showLoadFailed();
            }

            @Override
            public void onModelSuccess(BaseModel<MsgCategoryDetailHolderEntity> model) {
                view.setRefreshing(false);
                // A failed model, a null payload and a network error all end in the same
                // failed-load state. Only a usable payload updates the paging fields.
                if (model.isSuccess()) {
                    MsgCategoryDetailHolderEntity detail = model.getData();
                    if (detail == null) {
                        view.showLoadFailed();
                        return;
                    }
                    currentPage = detail.getCurrentPageIndex();
                    totalSize = detail.getTotalSize();
                    List<MsgCategoryDetailEntity> items = detail.getMessageList();
                    updateHasMore(CollectionUtils.size(items));
                    // The listener fires before the list is shown, and it also fires when the list
                    // is empty.
                    notifyListener();
                    if (CollectionUtils.isEmpity(items))
                        view.showNoMessages();
                    else
                        view.showMessageList(items);
                } else {
                    view.showLoadFailed();
                }
            }
        });
    }

    // 下拉刷新数据
    public void refreshPage() {
        // Unlike loadInitialPage, no refreshing indicator is set here, and every callback ends the
        // pull-to-refresh with onLoadComplete. Failures show a toast instead of the failed-load
        // view, and the change listener is not notified.
        Map<String, String> params = buildParams(firstPage, pageSize);
        repository.fetchCategoryDetail(params, new ModelCallback<MsgCategoryDetailHolderEntity>() {
            @Override
            public void onError(Exception e) {
                view.onLoadComplete();
                view.showToast(R.string.refresh_failed);
            }

            @Override
            public void onModelSuccess(BaseModel<MsgCategoryDetailHolderEntity> model) {
                view.onLoadComplete();
                if (model.isSuccess()) {
                    MsgCategoryDetailHolderEntity detail = model.getData();
                    if (detail == null) {
                        view.showToast(R.string.refresh_failed);
                        return;
                    }
                    currentPage = detail.getCurrentPageIndex();
                    totalSize = detail.getTotalSize();
                    List<MsgCategoryDetailEntity> items = detail.getMessageList();
                    updateHasMore(CollectionUtils.size(items));
                    if (CollectionUtils.isEmpity(items))
                        view.showNoMessages();
                    else
                        view.showMessageList(items);
                } else {
                    view.showToast(R.string.refresh_failed);
                }
            }
        });
    }

    // 加载下一页数据
    public void loadNextPage() {
        // Paging follows the server's returned page index rather than a local counter. For
        // example, a stored index of 2 requests page 3.
        Map<String, String> params = buildParams(currentPage + 1, pageSize);
        repository.fetchCategoryDetail(params, new ModelCallback<MsgCategoryDetailHolderEntity>() {
            @Override
            public void onError(Exception e) {
                // hideLoadMoreView runs first on every outcome, including errors.
                view.hideLoadMoreView();
                view.showToast(R.string.load_failed);
            }

            @Override
            public void onModelSuccess(BaseModel<MsgCategoryDetailHolderEntity> model) {
                view.hideLoadMoreView();
                if (model.isSuccess()) {
                    MsgCategoryDetailHolderEntity detail = model.getData();
                    if (detail == null) {
                        view.showToast(R.string.load_failed);
                        return;
                    }
                    currentPage = detail.getCurrentPageIndex();
                    totalSize = detail.getTotalSize();
                    List<MsgCategoryDetailEntity> items = detail.getMessageList();
                    updateHasMore(CollectionUtils.size(items));
                    // An empty page is reported with a no-more-data toast, and appendMessageList
                    // is not called.
                    if (CollectionUtils.isEmpity(items))
                        view.showToast(R.string.no_more_data);
                    else
                        view.appendMessageList(items);
                } else {
                    view.showToast(R.string.load_failed);
                }
            }
        });
    }

    // 重新加载首页数据
    public void reloadPage() {
        // Same request as loadInitialPage. It differs in notifying the listener before reading the
        // items, and in calling showEmpty before showMessageList when items exist.
        Map<String, String> params = buildParams(firstPage, pageSize);
        view.setRefreshing(true);
        repository.fetchCategoryDetail(params, new ModelCallback<MsgCategoryDetailHolderEntity>() {
            @Override
            public void onError(Exception e) {
                view.setRefreshing(false);
                view.showLoadFailed();
            }

            @Override
            public void onModelSuccess(BaseModel<MsgCategoryDetailHolderEntity> model) {
                view.setRefreshing(false);
                if (model.isSuccess()) {
                    MsgCategoryDetailHolderEntity detail = model.getData();
                    if (detail == null) {
                        view.showLoadFailed();
                        return;
                    }
                    currentPage = detail.getCurrentPageIndex();
                    totalSize = detail.getTotalSize();
                    notifyListener();
                    List<MsgCategoryDetailEntity> items = detail.getMessageList();
                    updateHasMore(CollectionUtils.size(items));
                    if (CollectionUtils.isEmpity(items)) {
                        view.showNoMessages();
                    } else {
                        view.showEmpty();
                        view.showMessageList(items);
                    }
                } else {
                    view.showLoadFailed();
                }
            }
        });
    }

    // 组装请求参数
    private Map<String, String> buildParams(int pageNum, int size) {
        // All values are sent as strings. For example, page 1 for category 3 gives page=1,
        // page_size=10, type=3.
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + pageNum);
        params.put("page_size", "" + size);
        params.put("type", "" + type);
        return params;
    }

    // 更新是否还有更多数据
    private void updateHasMore(int currentSize) {
        // Only a full page counts as possibly having more: 10 items gives true, 7 gives false.
        boolean hasMore = currentSize == pageSize;
        view.setHasMore(hasMore);
    }

    // 打开路由跳转页面
    public void openRoute(Context context, String route) {
        // Null or empty routes are ignored. Other routes go to the router from ServiceTransfer
        // with the given context.
        if (!TextUtils.isEmpty(route)) {
            ServiceTransfer.$().getRouter().route(context, route);
        }
    }

    // 通知变更监听
    private void notifyListener() {
        // Does nothing until a listener is set, and again after clearListener.
        if (listener != null) {
            listener.onChanged(type);
        }
    }

    /**
     * Package-private, so only classes in this package can implement it and register it through
     * setListener.
     */
    interface CategoryChangeListener {
        void onChanged(int type);
    }

    public static void setListener(CategoryChangeListener listener) {
        CategoryDetailPresenter.listener = listener;
    }

    // 清除变更监听
    public static void clearListener() {
        listener = null;
    }
}
