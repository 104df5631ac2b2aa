/*
 * Callbacks a view implements to receive the dialog submit result and the loaded invite entity.
 */
package zgxt.business.usercenter.invite.presentation.view.panel;

import zgxt.business.usercenter.invite.data.model.CommonSubmitEntity;
import zgxt.business.usercenter.invite.data.model.InviteEntity;

public interface InviteView {

    void inviteDialogSubmitSuccess(CommonSubmitEntity commonSubmitEntity);

    void getInviteDialogSuccess(InviteEntity inviteEntity);

}
