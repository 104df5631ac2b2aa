/*
 * Holds one material entry as a BaseModel with nine mutable properties, all nullable and null by
 * default except is_last_one, which defaults to false.
 */
package zgxt.business.member.learncenter.data.model

import service.net.model.BaseModel

data class MaterialModel (

		//资料ID
		 var id: String? = null,
		 var title: String? = null,
		 var read_count: String? = null,
		 var unit: String? = null,
		 var unit_display: String? = null,
		 var schedule: Int? = null,
		 var schedule_display: String? = null,
		//是否是最后一个
		 var is_last_one: Boolean = false
) : BaseModel<MaterialModel>()
