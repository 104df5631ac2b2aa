package zgxt.business.usercenter.message.presentation.presenter;

import android.content.Context;
import android.text.TextUtils;

import component.toolkit.utils.CollectionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import service.interfaces.ServiceTransfer;
import service.net.callback.ZgxtCallback;
import service.net.model.BaseModel;

import zgxt.business.usercenter.R;
import zgxt.business.usercenter.message.data.model.MsgCategoryDetailEntity;
import zgxt.business.usercenter.message.data.model.MsgCategoryDetailHolderEntity;
import zgxt.business.usercenter.message.data.repository.MsgCategoryDetailRepository;
import zgxt.business.usercenter.message.presentation.view.panel.MessageCategoryDetailView;

public class MessageCategoryDetailPresenter {

    private final MessageCategoryDetailView messageCategoryDetailView;
    private final MsgCategoryDetailRepository msgCategoryDetailRepository = new MsgCategoryDetailRepository();

    private final int PAGE_INDEX_START = 1;
    private final int PAGE_SIZE_DEFAULT = 10;
    private final int MSG_TYPE_ID;

    private int totalSize = -1;
    private int currentPageIndex = -1;

    private static OnLoadCategoryListSuccess loadCategoryListSuccess;

    public MessageCategoryDetailPresenter(MessageCategoryDetailView messageCategoryDetailView, int msgType) {
        this.messageCategoryDetailView = messageCategoryDetailView;
        this.MSG_TYPE_ID = msgType;
    }

    public void firstLoadData() {
        Map<String, String> pageParmars = getPageParmars(PAGE_INDEX_START, PAGE_SIZE_DEFAULT);
        messageCategoryDetailView.showLoading(true);
        msgCategoryDetailRepository.loadMsgTypeList(pageParmars, new ZgxtCallback<MsgCategoryDetailHolderEntity>() {
            @Override
            public void handleSuccess(BaseModel<MsgCategoryDetailHolderEntity> baseModel) {
                messageCategoryDetailView.showLoading(false);
                if (baseModel.isSuccess()) {
                    MsgCategoryDetailHolderEntity data = baseModel.getData();
                    if (data == null) {
                        messageCategoryDetailView.showFailedView();
                    } else {
                        currentPageIndex = data.getCurrentPageIndex();
                        totalSize = data.getTotalSize();
                        List<MsgCategoryDetailEntity> messageList = data.getMessageList();
                        upDateLoadMoreEnable(CollectionUtils.size(messageList));
                        notifyFirstLoadSuccessListener();
                        if (CollectionUtils.isEmpity(messageList)){
                            messageCategoryDetailView.showEmpityView();
                        }else {
                            messageCategoryDetailView.refreshData(messageList);
                        }
                    }
                } else {
                    messageCategoryDetailView.showFailedView();
                }
            }

            @Override
            public void handleException(Exception e) {
                messageCategoryDetailView.showLoading(false);
                messageCategoryDetailView.showFailedView();
            }
        });
    }

    public void refreshData() {
        Map<String, String> pageParmars = getPageParmars(PAGE_INDEX_START, PAGE_SIZE_DEFAULT);
        msgCategoryDetailRepository.loadMsgTypeList(pageParmars, new ZgxtCallback<MsgCategoryDetailHolderEntity>() {
            @Override
            public void handleSuccess(BaseModel<MsgCategoryDetailHolderEntity> baseModel) {
                messageCategoryDetailView.hideRefreshView();
                if (baseModel.isSuccess()) {
                    MsgCategoryDetailHolderEntity data = baseModel.getData();
                    if (data == null) {
                        messageCategoryDetailView.showToast(R.string.refresh_failed);
                    } else {
                        currentPageIndex = data.getCurrentPageIndex();
                        totalSize = data.getTotalSize();
                        List<MsgCategoryDetailEntity> messageList = data.getMessageList();
                        upDateLoadMoreEnable(CollectionUtils.size(messageList));
                        if (CollectionUtils.isEmpity(messageList)){
                            messageCategoryDetailView.showEmpityView();
                        }else {
                            messageCategoryDetailView.refreshData(messageList);
                        }
                    }
                } else {
                    messageCategoryDetailView.showToast(R.string.refresh_failed);
                }
            }

            @Override
            public void handleException(Exception e) {
                messageCategoryDetailView.hideRefreshView();
                messageCategoryDetailView.showToast(R.string.refresh_failed);
            }
        });
    }

    public void loadMoreData() {
        Map<String, String> pageParmars = getPageParmars(currentPageIndex + 1, PAGE_SIZE_DEFAULT);
        msgCategoryDetailRepository.loadMsgTypeList(pageParmars, new ZgxtCallback<MsgCategoryDetailHolderEntity>() {


            @Override
            public void handleSuccess(BaseModel<MsgCategoryDetailHolderEntity> baseModel) {
                messageCategoryDetailView.hideLoadMoreView();
                if (baseModel.isSuccess()) {
                    MsgCategoryDetailHolderEntity data = baseModel.getData();
                    if (data == null) {
                        messageCategoryDetailView.showToast(R.string.load_failed);
                    } else {
                        currentPageIndex = data.getCurrentPageIndex();
                        totalSize = data.getTotalSize();
                        List<MsgCategoryDetailEntity> messageList = data.getMessageList();
                        upDateLoadMoreEnable(CollectionUtils.size(messageList));
                        if (CollectionUtils.isEmpity(messageList)){
                            messageCategoryDetailView.showToast(R.string.no_more_data);
                        }else {
                            messageCategoryDetailView.appendData(messageList);
                        }
                    }
                } else {
                    messageCategoryDetailView.showToast(R.string.load_failed);
                }
            }

            @Override
            public void handleException(Exception e) {
                messageCategoryDetailView.hideLoadMoreView();
                messageCategoryDetailView.showToast(R.string.load_failed);
            }
        });
    }

    public void reloadData() {
        Map<String, String> pageParmars = getPageParmars(PAGE_INDEX_START, PAGE_SIZE_DEFAULT);
        messageCategoryDetailView.showLoading(true);
        msgCategoryDetailRepository.loadMsgTypeList(pageParmars, new ZgxtCallback<MsgCategoryDetailHolderEntity>() {
            @Override
            public void handleSuccess(BaseModel<MsgCategoryDetailHolderEntity> baseModel) {
                messageCategoryDetailView.showLoading(false);
                if (baseModel.isSuccess()) {
                    MsgCategoryDetailHolderEntity data = baseModel.getData();
                    if (data == null) {
                        messageCategoryDetailView.showFailedView();
                    } else {
                        currentPageIndex = data.getCurrentPageIndex();
                        totalSize = data.getTotalSize();
                        notifyFirstLoadSuccessListener();
                        List<MsgCategoryDetailEntity> messageList = data.getMessageList();
                        upDateLoadMoreEnable(CollectionUtils.size(messageList));
                        if (CollectionUtils.isEmpity(messageList)){
                            messageCategoryDetailView.showEmpityView();
                        }else {
                            messageCategoryDetailView.hidePaddingView();
                            messageCategoryDetailView.refreshData(messageList);
                        }
                    }
                } else {
                    messageCategoryDetailView.showFailedView();
                }
            }

            @Override
            public void handleException(Exception e) {
                messageCategoryDetailView.showLoading(false);
                messageCategoryDetailView.showFailedView();
            }
        });
    }

    private Map<String, String> getPageParmars(int pIndex, int pSize) {
        Map<String, String> parmars = new HashMap<>();
        parmars.put("page", pIndex + "");
        parmars.put("page_size", pSize + "");
        parmars.put("type", MSG_TYPE_ID + "");
        return parmars;
    }

    private void upDateLoadMoreEnable(int currentPageSize) {
        messageCategoryDetailView.enableLoadMore(currentPageSize == PAGE_SIZE_DEFAULT);
    }

    public void gotoLink(Context context, String link) {
        if (TextUtils.isEmpty(link)) {
            return;
        }
        ServiceTransfer.$().getRouter().route(context, link);
    }

    private void notifyFirstLoadSuccessListener() {
        if (loadCategoryListSuccess!=null){
            loadCategoryListSuccess.firstGetDataSuccess(MSG_TYPE_ID);
        }
    }

    public static void setFirstLoadCategoryListSuccessListener(OnLoadCategoryListSuccess success){
        MessageCategoryDetailPresenter.loadCategoryListSuccess = success;
    }

    public static void clearFirstLoadCategoryListSuccessListener(){
        loadCategoryListSuccess = null;
    }

    interface OnLoadCategoryListSuccess{
        void firstGetDataSuccess(int messageTypeId);
    }
}
