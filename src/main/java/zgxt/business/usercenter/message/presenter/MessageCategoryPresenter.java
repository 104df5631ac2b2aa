/*
 * Loads the paged list of message categories into an MsgCategoryView and tracks the unread count
 * that controls the view's edit mode. The four load methods share one flow: build page parameters,
 * call MsgCategoryProxy, then store the server's page index, total size and unread count. They
 * turn edit mode on only when unread is above zero, then show, replace or append the list. The
 * constructor registers a listener in CategoryDetailPresenter's static slot, so detail loads clear
 * the matching category's unread state here. markAllRead and consumeUnread can turn edit mode off.
 */
package zgxt.business.usercenter.message.presenter;

import android.content.Context;

import component.toolkit.utils.CollectionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import service.interfaces.ServiceTransfer;
import service.net.callback.ModelCallback;
import service.net.model.BaseModel;
import service.push.api.PushApi;

import zgxt.business.usercenter.R;
import zgxt.business.usercenter.message.contract.MsgCategoryView;
import zgxt.business.usercenter.message.data.model.MsgCategoryEntity;
import zgxt.business.usercenter.message.data.model.MsgCategoryHolderEntity;
import zgxt.business.usercenter.message.data.remote.MsgCategoryProxy;
import zgxt.business.usercenter.message.presenter.CategoryDetailPresenter.CategoryChangeListener;

public class MessageCategoryPresenter {
    private final MsgCategoryView view;
    private final MsgCategoryProxy repository = new MsgCategoryProxy();
    private final int firstPage = 1;
    private final int pageSize = 10;
    /**
     * Unread total from the last successful load, lowered by consumeUnread. It is -1 until a load
     * succeeds.
     */
    private int unreadCount = -1;
    private int totalSize = -1;
    private int currentPage = -1;
    /**
     * Same object as view, cast at construction.
     */
    private Context context;
    /**
     * The instance registered with CategoryDetailPresenter.
     */
    private CategoryChangeListener listener;

    /**
     * 构造器注入MVP依赖
     */
    public MessageCategoryPresenter(MsgCategoryView view) {

        this.view = view;
        // The view must itself be a Context, or this cast throws ClassCastException. Registering
        // the listener here means detail-page loads start clearing unread state as soon as this
        // presenter exists.
        this.context = (Context)view;
        bindListener();
    }

    // 加载首页数据
    public void loadInitialPage() {
        Map<String, String> params = buildParams(firstPage, pageSize);
        // Every callback path clears the refreshing indicator first. Any failure, including a null
        // payload, shows the failed view.
        view.setRefreshing(true);
        repository.fetchCategoryList(params, new ModelCallback<MsgCategoryHolderEntity>() {
            @Override
            public void onError(Exception e) {
                view.setRefreshing(false);
                view.showFailedView();
            }

            @Override
            public void onModelSuccess(BaseModel<MsgCategoryHolderEntity> model) {
                view.setRefreshing(false);
                if (model.isSuccess()) {
                    MsgCategoryHolderEntity data = model.getData();
                    if (data == null) {
                        view.showFailedView();
                        return;
                    }
                    currentPage = data.getCurrentPageIndex();
                    totalSize = data.getTotalSize();
                    // Edit mode follows the server's unread count: 3 unread turns it on, 0 turns
                    // it off.
                    view.setEditMode(data.getUnreadCount() > 0);
                    unreadCount = data.getUnreadCount();
                    List<MsgCategoryEntity> items = data.getMsgTypeList();
                    updateHasMore(CollectionUtils.size(items));
                    if (CollectionUtils.isEmpity(items))
                        view.showEmpty();
                    else
                        view.showCategoryList(items);
                } else {
                    view.showFailedView();
                }
            }
        });
    }

    // 下拉刷新数据
    public void refreshPage() {
        Map<String, String> params = buildParams(firstPage, pageSize);
        // No refreshing indicator is set, and each outcome ends with onFinishLoad. Failures show a
        // toast rather than the failed view.
        repository.fetchCategoryList(params, new ModelCallback<MsgCategoryHolderEntity>() {
            @Override
            public void onError(Exception e) {
                view.onFinishLoad();
                view.showToast(R.string.refresh_failed);
            }

            @Override
            public void onModelSuccess(BaseModel<MsgCategoryHolderEntity> model) {
                view.onFinishLoad();
                if (model.isSuccess()) {
                    MsgCategoryHolderEntity entity = model.getData();
                    if (entity == null) {
                        view.showToast(R.string.refresh_failed);
                        return;
                    }
                    currentPage = entity.getCurrentPageIndex();
                    totalSize = entity.getTotalSize();
                    unreadCount = entity.getUnreadCount();
                    view.setEditMode(entity.getUnreadCount() > 0);
                    List<MsgCategoryEntity> items = entity.getMsgTypeList();
                    updateHasMore(CollectionUtils.size(items));
                    if (CollectionUtils.isEmpity(items))
                        view.showEmpty();
                    else
                        view.showCategoryList(items);
                } else
                    view.showToast(R.string.refresh_failed);
            }
        });
    }


    // 加载下一页数据
    public void loadNextPage() {
        // Requests the page after the server's last reported index. Before any load that index is
        // -1, so page 0 is requested.
        Map<String, String> params = buildParams(currentPage + 1, pageSize);
        repository.fetchCategoryList(params, new ModelCallback<MsgCategoryHolderEntity>() {
            @Override
            public void onError(Exception e) {
                view.hideLoadMoreView();
                view.showToast(R.string.load_failed);
            }

            @Override
            public void onModelSuccess(BaseModel<MsgCategoryHolderEntity> model) {
                view.hideLoadMoreView();
                if (model.isSuccess()) {
                    MsgCategoryHolderEntity data = model.getData();
                    if (data == null) {
                        view.showToast(R.string.load_failed);
                        return;
                    }
                    currentPage = data.getCurrentPageIndex();
                    totalSize = data.getTotalSize();
                    unreadCount = data.getUnreadCount();
                    view.setEditMode(data.getUnreadCount() > 0);
                    List<MsgCategoryEntity> items = data.getMsgTypeList();
                    updateHasMore(CollectionUtils.size(items));
                    // An empty page shows a no-more-data toast and does not call
                    // appendCategoryList.
                    if (CollectionUtils.isEmpity(items))
                        view.showToast(R.string.no_more_data);
                    else
                        view.appendCategoryList(items);
                } else {
                    view.showToast(R.string.load_failed);
                }
            }
        });
    }

    // 重新加载首页数据
    public void reloadPage() {
        // Same request and state updates as loadInitialPage.
        Map<String, String> params = buildParams(firstPage, pageSize);
        view.setRefreshing(true);
        repository.fetchCategoryList(params, new ModelCallback<MsgCategoryHolderEntity>() {
            @Override
            public void onError(Exception e) {
                view.setRefreshing(false);
                view.showFailedView();
            }

            @Override
            public void onModelSuccess(BaseModel<MsgCategoryHolderEntity> model) {
                view.setRefreshing(false);
                if (model.isSuccess()) {
                    MsgCategoryHolderEntity data = model.getData();
                    if (data == null) {
                        view.showFailedView();
                        return;
                    }
                    currentPage = data.getCurrentPageIndex();
                    totalSize = data.getTotalSize();
                    unreadCount = data.getUnreadCount();
                    view.setEditMode(data.getUnreadCount() > 0);
                    List<MsgCategoryEntity> items = data.getMsgTypeList();
                    updateHasMore(CollectionUtils.size(items));
                    if (CollectionUtils.isEmpity(items))
                        view.showEmpty();
                    else {
                        // On a reload with items, hidePaddingView runs before showCategoryList. An
                        // empty reload skips it.
                        view.hidePaddingView();
                        view.showCategoryList(items);
                    }
                } else {
                    view.showFailedView();
                }
            }
        });
    }

    // 提交请求，成功后关闭编辑状态
    public void markAllRead() {
        // The loading dialog shows while the request is in flight. Both callbacks dismiss it.
        view.showDialogLoading(true);
        repository.markAllRead(new ModelCallback<BaseModel>() {
            @Override
            public void onError(Exception e) {
                view.showDialogLoading(false);
                view.showToast(R.string.load_failed);
            }

            @Override
            public void onModelSuccess(BaseModel model) {
                view.showDialogLoading(false);
                // A response that reports failure only dismisses the dialog, with no toast.
                // Success turns off edit mode and clears every unread marker in the view;
                // unreadCount itself is not changed here.
                if (model.isSuccess()){
                    view.setEditMode(false);
                    view.clearAllUnreadState();
                }

            }
        });
    }

    // 组装请求参数
    private Map<String, String> buildParams(int pageNum, int size) {
        // Only page and page_size are sent, with no type, e.g. page=2, page_size=10.
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + pageNum);
        params.put("page_size", "" + size);
        return params;
    }

    // 更新是否还有更多数据
    private void updateHasMore(int currentSize) {
        // A full page of 10 means more may follow. The result goes to enableLoadMore.
        boolean hasMore = currentSize == pageSize;
        view.enableLoadMore(hasMore);
    }

    // 消耗未读消息数量
    public void consumeUnread(int count) {
        // Edit mode goes off once the count reaches zero or below. With 5 unread, consuming 3
        // leaves 2 and keeps edit mode, and consuming 2 more reaches 0 and turns it off. Before
        // any load the count starts at -1, so any count of 0 or more disables it.
        unreadCount -= count;
        if (unreadCount <= 0) {
            view.setEditMode(false);
        }
    }

    // 绑定分类变更监听
    private void bindListener() {
        // The listener receives a category type from CategoryDetailPresenter after that
        // presenter's initial or reload fetch succeeds. It then clears that category's unread
        // state in this view.
        listener = new CategoryChangeListener() {
            @Override
            public void onChanged(int type) {
                view.clearUnreadState(type);
            }
        };
        CategoryDetailPresenter.setListener(listener);
    }

    // 清除分类变更监听
    public void clearListener() {
        // Empties the shared static slot, whichever instance filled it last.
        CategoryDetailPresenter.clearListener();
    }

    // 显示推送开关提示
    public void showPushPrompt() {
        // A missing or non-PushApi service ends the method silently. Otherwise it asks the push
        // service to clear its unread count, passing the context and the logo drawable.
        Object api = ServiceTransfer.$().getImplClass("push");
        if (!(api instanceof PushApi)) {
            return;
        }
        PushApi pushApi = (PushApi) api;
        pushApi.clearUnreadCount(context,R.drawable.ic_about_logo);
    }
}
