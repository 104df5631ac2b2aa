package zgxt.business.usercenter.mylisten.presentation.presenter;

import service.net.callback.ZgxtCallback;
import service.net.model.BaseModel;

import zgxt.business.usercenter.mylisten.data.model.MsgReadStateEntity;
import zgxt.business.usercenter.mylisten.data.repository.MyRepository;
import zgxt.business.usercenter.mylisten.presentation.view.panel.UserCenterView;

/**
 * 用户中心(个人中心)
 *
 */

public class UserCenterPresenter {
    private UserCenterView view;
    /**
     * This presenter uses its own repository instance rather than the shared one from Injection.
     */
    private MyRepository myRepository = new MyRepository();

    public UserCenterPresenter(UserCenterView view) {
        this.view = view;
    }

    public void loadMsgState() {

        myRepository.loadMsgReadState(
                new ZgxtCallback<MsgReadStateEntity>() {
                    @Override
                    public void handleSuccess(BaseModel<MsgReadStateEntity> response) {

                        // The unread notice is updated only for a successful response with
                        // non-null data. Otherwise the view keeps its current state.
                        if (response.isSuccess()) {
                            MsgReadStateEntity stateEntity = response.getData();
                            if (stateEntity != null) {
                                view.showMsgNoticeView(stateEntity.getIsHasUnreadMsg());
                            }
                        }
                    }

                    // Failures are ignored, so the notice stays as it was.
                    @Override
                    public void handleException(Exception exception) {

                    }
                });
    }
}
