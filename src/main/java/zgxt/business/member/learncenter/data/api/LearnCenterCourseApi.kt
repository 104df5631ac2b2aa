package zgxt.business.member.learncenter.data.api

import component.net.NetHelper
import service.interfaces.ServiceTransfer
import service.net.util.convertData
import service.passport.PassportManager
import zgxt.business.member.extract.data.model.CompositionByUnitMaterialsModel
import zgxt.business.member.extract.data.model.CompositionMaterialsModel
import zgxt.business.member.learncenter.data.model.AccumulateHomeModel
import zgxt.business.member.learncenter.data.model.CourseDetailModel
import zgxt.business.member.synchron.maintab.data.model.VedioInfoModel

object LearnCenterCourseApi {

    fun getIndexCourse(): AccumulateHomeModel {
        val url = ServiceTransfer.`$`().baseApi.buildUrl("v2/expression/get-index-course")
        val builder = NetHelper.getInstance().doGet().addHeader(
            "Authorization",
            PassportManager.getInstance().getAuthorizationHeader()
        )
        return builder.url(url).buildEvent().execute(AccumulateHomeModel::class.java).convertData()
    }
    fun getCourseDetail(term:String):CourseDetailModel{
        val url = ServiceTransfer.`$`().baseApi.buildUrl("v2/expression/detail")
        val params = ServiceTransfer.`$`().baseApi.getCommonParamsMap().also {
            it.put("term",term)
        }
        val builder = NetHelper.getInstance().doGet().addHeader(
            "Authorization",
            PassportManager.getInstance().getAuthorizationHeader()
        )
        return builder.params(params).url(url).buildEvent().execute(CourseDetailModel::class.java).convertData()
    }
    fun getWritingMaterials(term:String): CompositionMaterialsModel {
        val url = ServiceTransfer.`$`().baseApi.buildUrl("v2/writing-material/list")
        val params = ServiceTransfer.`$`().baseApi.getCommonParamsMap().also {
            it.put("term",term)
        }
        val builder = NetHelper.getInstance().doGet().addHeader(
            "Authorization",
            PassportManager.getInstance().getAuthorizationHeader()
        )
        return builder.params(params).url(url).buildEvent().execute(CompositionMaterialsModel::class.java).convertData()
    }
    fun getVideoInfo(lecture_id:String): VedioInfoModel {
        val url = ServiceTransfer.`$`().baseApi.buildUrl("course/course/videoinfo")
        val params = ServiceTransfer.`$`().baseApi.getCommonParamsMap().also {
            it.put("lecture_id",lecture_id)
        }
        val builder = NetHelper.getInstance().doGet().addHeader(
            "Authorization",
            PassportManager.getInstance().getAuthorizationHeader()
        )
        return builder.params(params).url(url).buildEvent().execute(VedioInfoModel::class.java).convertData()
    }
    fun getUnitWritingMaterials(term:String): CompositionByUnitMaterialsModel {
        val url = ServiceTransfer.`$`().baseApi.buildUrl("/v2/writing-material/list-by-unit")
        val params = ServiceTransfer.`$`().baseApi.getCommonParamsMap().also {
            it.put("term",term)
        }
        val builder = NetHelper.getInstance().doGet().addHeader(
            "Authorization",
            PassportManager.getInstance().getAuthorizationHeader()
        )
        return builder.params(params).url(url).buildEvent().execute(CompositionByUnitMaterialsModel::class.java).convertData()
    }

}
