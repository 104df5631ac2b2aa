package zgxt.business.member.learncenter.data.model

import com.alibaba.fastjson.annotation.JSONCreator
import service.net.model.BaseModel

/*
* 诗句
*
* */
data class SentenceModel @JSONCreator constructor(
		var id: Int?,
		var content: String?,
		var from_datetime: String?,
		var to_datetime: String?,
			var sort: Int): BaseModel<SentenceModel>()
