/*
 * Declares a BaseModel subtype with no properties of its own.
 */
package zgxt.business.member.learncenter.data.model

import service.net.model.BaseModel

class EmptyModel: BaseModel<EmptyModel>() {}
