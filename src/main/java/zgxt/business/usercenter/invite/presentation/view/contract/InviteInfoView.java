/*
 * View contract that the presenter drives. showSubmitResult receives the gift result and
 * showInviteInfo receives the query result, each being the entity taken from a use case response.
 */
package zgxt.business.usercenter.invite.presentation.view.contract;

import zgxt.business.usercenter.invite.data.model.CommonSubmitEntity;
import zgxt.business.usercenter.invite.data.model.InviteEntity;

public interface InviteInfoView {

    /**
     * 提交结果
     */
    void showSubmitResult(CommonSubmitEntity entity);

    /**
     * 显示查询邀请跳转信息
     */
    void showInviteInfo(InviteEntity entity);

}
