/*
 * Holds two work ids with their statuses, a draft source and a submit flag. None has a default, so
 * every one must be passed.
 */
package zgxt.business.member.learncenter.data.model

import service.net.model.BaseModel

data class WorkStatusModel(
        var one_work_id: String?,
        var one_work_status: String?,
        var two_work_id: String?,
        var two_work_status: String?,
        var draft_source: String?,
        var is_submit: Int?
) : BaseModel<WorkStatusModel>()
