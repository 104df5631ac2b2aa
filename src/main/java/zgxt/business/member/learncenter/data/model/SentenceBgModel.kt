package zgxt.business.member.learncenter.data.model

import com.alibaba.fastjson.annotation.JSONCreator
import service.net.model.BaseModel

/*
* 图片尺寸
*
* */
data class SentenceBgModel @JSONCreator constructor(
		var width: Int?,
		var height: Int?,
		var back_pic: String?) : BaseModel<SentenceBgModel>()
