package zgxt.business.member.learncenter.data.api

import component.net.NetHelper
import service.interfaces.ServiceTransfer
import service.net.util.convertData
import service.net.model.BaseModel
import service.passport.PassportManager
import zgxt.business.member.extract.data.model.AmericanLikeModel
import zgxt.business.member.learncenter.data.model.AccumulateHomeModel
import zgxt.business.member.learncenter.data.model.CourseDetailModel
import zgxt.business.member.learncenter.data.model.LearnDataListModel
import zgxt.business.member.synchron.maintab.data.model.SendEmailModel
import zgxt.business.member.synchron.maintab.data.model.UnitTestDetailModel
import zgxt.business.member.synchron.maintab.data.model.VedioInfoModel

/**
 * The accumulate tab's calls (CourseDataGateway): home, course lessons, likes, videos, unit tests and materials.
 */
object LearnCenterApi {

    private fun <T : BaseModel<T>> get(path: String, params: Map<String, String>, type: Class<T>): T =
        NetHelper.getInstance().doGet()
            .addHeader("Authorization", PassportManager.getInstance().authorizationHeader)
            .params(ServiceTransfer.`$`().baseApi.commonParamsMap.also { it.putAll(params) })
            .url(ServiceTransfer.`$`().baseApi.buildUrl(path))
            .buildEvent().execute(type).convertData()

    private fun <T : BaseModel<T>> post(path: String, params: Map<String, String>, type: Class<T>): T =
        NetHelper.getInstance().doPost()
            .addHeader("Authorization", PassportManager.getInstance().authorizationHeader)
            .params(ServiceTransfer.`$`().baseApi.commonParamsMap.also { it.putAll(params) })
            .url(ServiceTransfer.`$`().baseApi.buildUrl(path))
            .buildEvent().execute(type).convertData()

    fun getAccumulateHome(): AccumulateHomeModel =
        get("v2/accumulation/get-index-course", emptyMap(), AccumulateHomeModel::class.java)

    fun getCourseDetail(term: String): CourseDetailModel =
        get("v2/accumulation/detail", mapOf("term" to term), CourseDetailModel::class.java)

    fun likeArticle(bea_article_id: String, type: String): AmericanLikeModel =
        post("writing/beautiful-article/like", mapOf("bea_article_id" to bea_article_id, "type" to type), AmericanLikeModel::class.java)

    fun getVideoInfo(lecture_id: String): VedioInfoModel = LearnCenterCourseApi.getVideoInfo(lecture_id)

    fun getUnitTestDetail(exercises_id: String, type: String): UnitTestDetailModel =
        get("course/unittest/detail", mapOf("exercises_id" to exercises_id, "type" to type), UnitTestDetailModel::class.java)

    fun sendEmailByUnit(unit: String, term: String, grade: String, email: String): SendEmailModel =
        post("course/unittest/send-email-by-unit", mapOf("unit" to unit, "term" to term, "grade" to grade, "email" to email), SendEmailModel::class.java)

    fun getLectureMaterials(lecture_id: String): LearnDataListModel =
        get("v2/accumulation/lecture-materials", mapOf("lecture_id" to lecture_id), LearnDataListModel::class.java)
}
