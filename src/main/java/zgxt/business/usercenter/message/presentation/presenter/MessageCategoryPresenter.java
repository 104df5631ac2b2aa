package zgxt.business.usercenter.message.presentation.presenter;

import android.content.Context;

import component.toolkit.utils.CollectionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import service.interfaces.ServiceTransfer;
import service.net.callback.ZgxtCallback;
import service.net.model.BaseModel;
import service.push.api.IPushApi;

import zgxt.business.usercenter.R;
import zgxt.business.usercenter.message.data.model.MsgCategoryEntity;
import zgxt.business.usercenter.message.data.model.MsgCategoryHolderEntity;
import zgxt.business.usercenter.message.data.repository.MsgCategoryRepository;
import zgxt.business.usercenter.message.presentation.view.panel.MessageCategoryView;

public class MessageCategoryPresenter {

    private final MessageCategoryView messageCategoryView;
    private final MsgCategoryRepository msgCategoryRepository = new MsgCategoryRepository();

    private final int PAGE_INDEX_START = 1;
    private final int PAGE_SIZE_DEFAULT = 10;

    private int unReadCount = -1;
    private int totalSize = -1;
    private int currentPageIndex = -1;
    private Context context;

    private MessageCategoryDetailPresenter.OnLoadCategoryListSuccess loadCategoryListSuccess;

    public MessageCategoryPresenter(MessageCategoryView messageCategoryView) {
        this.messageCategoryView = messageCategoryView;
        context = (Context) messageCategoryView;
        initListener();
    }

    public void firstLoadData() {
        Map<String, String> pageParmars = getPageParmars(PAGE_INDEX_START, PAGE_SIZE_DEFAULT);
        messageCategoryView.showLoading(true);
        msgCategoryRepository.loadMsgTypeList(pageParmars, new ZgxtCallback<MsgCategoryHolderEntity>() {
            @Override
            public void handleSuccess(BaseModel<MsgCategoryHolderEntity> baseModel) {
                messageCategoryView.showLoading(false);
                if (baseModel.isSuccess()) {
                    MsgCategoryHolderEntity data = baseModel.getData();
                    if (data == null) {
                        messageCategoryView.showFailedView();
                    } else {
                        currentPageIndex = data.getCurrentPageIndex();
                        totalSize = data.getTotalSize();
                        messageCategoryView.showReadAllView(data.getUnreadCount()>0 ? true : false);
                        unReadCount = data.getUnreadCount();
                        List<MsgCategoryEntity> msgTypeList = data.getMsgTypeList();
                        upDateLoadMoreEnable(CollectionUtils.size(msgTypeList));
                        if (CollectionUtils.isEmpity(msgTypeList)){
                            messageCategoryView.showEmpityView();
                        }else {
                            messageCategoryView.refreshData(msgTypeList);
                        }
                    }
                } else {
                    messageCategoryView.showFailedView();
                }
            }

            @Override
            public void handleException(Exception e) {
                messageCategoryView.showLoading(false);
                messageCategoryView.showFailedView();
            }
        });
    }

    public void refreshData() {
        Map<String, String> pageParmars = getPageParmars(PAGE_INDEX_START, PAGE_SIZE_DEFAULT);
        msgCategoryRepository.loadMsgTypeList(pageParmars, new ZgxtCallback<MsgCategoryHolderEntity>() {
            @Override
            public void handleSuccess(BaseModel<MsgCategoryHolderEntity> baseModel) {
                messageCategoryView.hideRefreshView();
                if (baseModel.isSuccess()) {
                    MsgCategoryHolderEntity data = baseModel.getData();
                    if (data == null) {
                        messageCategoryView.showToast(R.string.refresh_failed);
                    } else {
                        currentPageIndex = data.getCurrentPageIndex();
                        totalSize = data.getTotalSize();
                        unReadCount = data.getUnreadCount();
                        messageCategoryView.showReadAllView(data.getUnreadCount()>0);
                        List<MsgCategoryEntity> msgTypeList = data.getMsgTypeList();
                        upDateLoadMoreEnable(CollectionUtils.size(msgTypeList));
                        if (CollectionUtils.isEmpity(msgTypeList)){
                            messageCategoryView.showEmpityView();
                        }else {
                            messageCategoryView.refreshData(msgTypeList);
                        }
                    }
                } else {
                    messageCategoryView.showToast(R.string.refresh_failed);
                }
            }

            @Override
            public void handleException(Exception e) {
                messageCategoryView.hideRefreshView();
                messageCategoryView.showToast(R.string.refresh_failed);
            }
        });
    }

    public void loadMoreData() {
        Map<String, String> pageParmars = getPageParmars(currentPageIndex + 1, PAGE_SIZE_DEFAULT);
        msgCategoryRepository.loadMsgTypeList(pageParmars, new ZgxtCallback<MsgCategoryHolderEntity>() {


            @Override
            public void handleSuccess(BaseModel<MsgCategoryHolderEntity> baseModel) {
                messageCategoryView.hideLoadMoreView();
                if (baseModel.isSuccess()) {
                    MsgCategoryHolderEntity data = baseModel.getData();
                    if (data == null) {
                        messageCategoryView.showToast(R.string.load_failed);
                    } else {
                        currentPageIndex = data.getCurrentPageIndex();
                        totalSize = data.getTotalSize();
                        unReadCount = data.getUnreadCount();
                        messageCategoryView.showReadAllView(data.getUnreadCount()>0);
                        List<MsgCategoryEntity> msgTypeList = data.getMsgTypeList();
                        upDateLoadMoreEnable(CollectionUtils.size(msgTypeList));
                        if (CollectionUtils.isEmpity(msgTypeList)){
                            messageCategoryView.showToast(R.string.no_more_data);
                        }else {
                            messageCategoryView.appendData(msgTypeList);
                        }
                    }
                } else {
                    messageCategoryView.showToast(R.string.load_failed);
                }
            }

            @Override
            public void handleException(Exception e) {
                messageCategoryView.hideLoadMoreView();
                messageCategoryView.showToast(R.string.load_failed);
            }
        });
    }

    public void reloadData() {
        Map<String, String> pageParmars = getPageParmars(PAGE_INDEX_START, PAGE_SIZE_DEFAULT);
        messageCategoryView.showLoading(true);
        msgCategoryRepository.loadMsgTypeList(pageParmars, new ZgxtCallback<MsgCategoryHolderEntity>() {
            @Override
            public void handleSuccess(BaseModel<MsgCategoryHolderEntity> baseModel) {
                messageCategoryView.showLoading(false);
                if (baseModel.isSuccess()) {
                    MsgCategoryHolderEntity data = baseModel.getData();
                    if (data == null) {
                        messageCategoryView.showFailedView();
                    } else {
                        currentPageIndex = data.getCurrentPageIndex();
                        totalSize = data.getTotalSize();
                        unReadCount = data.getUnreadCount();
                        messageCategoryView.showReadAllView(data.getUnreadCount()>0 ? true : false);
                        List<MsgCategoryEntity> msgTypeList = data.getMsgTypeList();
                        upDateLoadMoreEnable(CollectionUtils.size(msgTypeList));
                        if (CollectionUtils.isEmpity(msgTypeList)){
                            messageCategoryView.showEmpityView();
                        }else {
                            messageCategoryView.hidePaddingView();
                            messageCategoryView.refreshData(msgTypeList);
                        }
                    }
                } else {
                    messageCategoryView.showFailedView();
                }
            }

            @Override
            public void handleException(Exception e) {
                messageCategoryView.showLoading(false);
                messageCategoryView.showFailedView();
            }
        });
    }

    public void readAll(){
        messageCategoryView.showDialogLoading(true);
        msgCategoryRepository.readAllMsg(new ZgxtCallback<BaseModel>() {
            @Override
            public void handleSuccess(BaseModel baseModel) {
                messageCategoryView.showDialogLoading(false);
                if (baseModel.isSuccess()){
                    messageCategoryView.showReadAllView(false);
                    messageCategoryView.clearAllUnReadState();
                }
            }

            @Override
            public void handleException(Exception e) {
                messageCategoryView.showDialogLoading(false);
                messageCategoryView.showToast(R.string.load_failed);
            }
        });
    }

    private Map<String, String> getPageParmars(int pIndex, int pSize) {
        Map<String, String> parmars = new HashMap<>();
        parmars.put("page", pIndex + "");
        parmars.put("page_size", pSize + "");
        return parmars;
    }

    private void upDateLoadMoreEnable(int currentPageSize) {
        messageCategoryView.enableLoadMore(currentPageSize == PAGE_SIZE_DEFAULT);
    }

    private void initListener(){
        loadCategoryListSuccess = new MessageCategoryDetailPresenter.OnLoadCategoryListSuccess() {
            @Override
            public void firstGetDataSuccess(int messageTypeId) {
                messageCategoryView.clearUnReadState(messageTypeId);
            }
        };
        MessageCategoryDetailPresenter.setFirstLoadCategoryListSuccessListener(loadCategoryListSuccess);
    }

    public void onDestory(){
        MessageCategoryDetailPresenter.clearFirstLoadCategoryListSuccessListener();
    }

    public void reduceUnReadSize(int size){
        unReadCount -= size;
        if (unReadCount<=0){
            messageCategoryView.showReadAllView(false);
        }
    }

    /**
     * 通过推送服务清除桌面未读消息数
     */
    public void clearDeskTopUnreadCount(){
        Object implClass = ServiceTransfer.$().getImplClass("push");
        if (!(implClass instanceof IPushApi)) {
            return;
        }
        IPushApi pushApi = (IPushApi) implClass;
        pushApi.clearUnReadCount(context,R.drawable.ic_about_logo);
    }
}
