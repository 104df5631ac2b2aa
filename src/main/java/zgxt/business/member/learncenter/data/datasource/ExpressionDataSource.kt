package zgxt.business.member.learncenter.data.datasource

import component.net.NetHelper
import service.interfaces.ServiceTransfer
import service.net.util.convertData
import service.passport.PassportManager
import zgxt.business.member.extract.data.model.CompositionByUnitMaterialsModel
import zgxt.business.member.extract.data.model.CompositionMaterialsModel
import zgxt.business.member.learncenter.data.model.AccumulateHomeModel
import zgxt.business.member.learncenter.data.model.CourseDetailModel
import zgxt.business.member.synchron.maintab.data.model.VedioInfoModel

object ExpressionDataSource : ExpressionInterface {
    override fun getExpressionHome(): AccumulateHomeModel {
        //作文（写作表达课）首页信息
        return NetHelper.getInstance().doGet().addHeader("Authorization",PassportManager.getInstance().token).url(ServiceTransfer.`$`().baseApi.buildUrl(URL_EXPRESSION_HOME)).buildEvent().execute(AccumulateHomeModel::class.java).convertData()
    }

    override fun getWritingCourseDetail(term: String): CourseDetailModel {
        //作文（写作表达课）课程详情
        return NetHelper.getInstance().doGet().addHeader("Authorization",PassportManager.getInstance().token).params(ServiceTransfer.`$`().baseApi.getCommonParamsMap().apply {
            this["term"] = term
        }).url(ServiceTransfer.`$`().baseApi.buildUrl(URL_EXPRESSION_COURSE_DETAIL)).buildEvent().execute(CourseDetailModel::class.java).convertData()
    }

    override fun getWritingMaterialList(term: String): CompositionMaterialsModel {
        //表达课作文首页
        return NetHelper.getInstance().doGet().addHeader("Authorization",PassportManager.getInstance().token).params(ServiceTransfer.`$`().baseApi.getCommonParamsMap().apply {
            this["term"] = term
        }).url(ServiceTransfer.`$`().baseApi.buildUrl(URL_WRITING_MATERIAL_LIST)).buildEvent().execute(CompositionMaterialsModel::class.java).convertData()
    }

    override fun getVideoInfo(lecture_id: String): VedioInfoModel{
        return NetHelper.getInstance().doGet().addHeader("Authorization",PassportManager.getInstance().token).params(ServiceTransfer.`$`().baseApi.getCommonParamsMap().apply {
            this["lecture_id"] = lecture_id
        }).url(ServiceTransfer.`$`().baseApi.buildUrl(
            URL_EXPRESSION_VIDEO_INFO)).buildEvent().execute(VedioInfoModel::class.java).convertData()
    }

    override fun getWrittingMaterialByUnit(term: String): CompositionByUnitMaterialsModel {
        //单元作文
        return NetHelper.getInstance().doGet().addHeader("Authorization",PassportManager.getInstance().token).params(ServiceTransfer.`$`().baseApi.getCommonParamsMap().apply {
            this["term"] = term
        }).url(ServiceTransfer.`$`().baseApi.buildUrl(URL_WRITTING_MATERIAL_BY_UNIT)).buildEvent().execute(CompositionByUnitMaterialsModel::class.java).convertData()
    }

    private const val URL_EXPRESSION_HOME = "v2/expression/get-index-course"

    private const val URL_EXPRESSION_COURSE_DETAIL = "v2/expression/detail"

    private const val URL_WRITING_MATERIAL_LIST = "v2/writing-material/list"

    private const val URL_EXPRESSION_VIDEO_INFO = "course/course/videoinfo"//课程视频的详情

    private const val URL_WRITTING_MATERIAL_BY_UNIT = "/v2/writing-material/list-by-unit" //单元作文
}
