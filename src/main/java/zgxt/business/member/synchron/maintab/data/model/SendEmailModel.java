/*
 * Empty response type for the send-email call; it adds nothing to BaseModel.
 */
package zgxt.business.member.synchron.maintab.data.model;

import service.net.model.BaseModel;

public class SendEmailModel extends BaseModel<SendEmailModel> {
}
