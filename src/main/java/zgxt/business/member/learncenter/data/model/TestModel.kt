/*
 * A response with a nullable code and tip; @JSONCreator marks the constructor fastjson uses.
 */
package zgxt.business.member.learncenter.data.model

import com.alibaba.fastjson.annotation.JSONCreator

import service.net.model.BaseModel

data class TestModel @JSONCreator constructor(
    var code: String? = null,
    var tip: String? = null
) : BaseModel<TestModel>()
