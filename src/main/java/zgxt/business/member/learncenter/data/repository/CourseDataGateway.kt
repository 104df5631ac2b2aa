/*
 * Forwards learn-center requests to LearnCenterApi through a class that holds no state, so any
 * instance is interchangeable and calls need no particular order. Each method passes its arguments
 * unchanged to one LearnCenterApi call and returns that result as is. Nothing is caught or cached
 * here, so any exception the API throws reaches the caller directly.
 */
package zgxt.business.member.learncenter.data.repository

import zgxt.business.member.extract.data.model.AmericanLikeModel
import zgxt.business.member.learncenter.data.api.LearnCenterApi
import zgxt.business.member.learncenter.data.model.AccumulateHomeModel
import zgxt.business.member.learncenter.data.model.CourseDetailModel
import zgxt.business.member.learncenter.data.model.LearnDataListModel
import zgxt.business.member.synchron.maintab.data.model.SendEmailModel
import zgxt.business.member.synchron.maintab.data.model.UnitTestDetailModel
import zgxt.business.member.synchron.maintab.data.model.VedioInfoModel

class CourseDataGateway {

    fun loadAccumulateHome(): AccumulateHomeModel{
        return LearnCenterApi.getAccumulateHome()
    }

    /**
     * UnitMaterialGateway.loadCourseDetail takes the same term and returns the same
     * CourseDetailModel type, but it calls LearnCenterCourseApi instead of LearnCenterApi.
     */
    fun loadCourseDetail(term: String): CourseDetailModel{
         return LearnCenterApi.getCourseDetail(term)
    }

    fun loadAmericanLike(bea_article_id: String, type: String): AmericanLikeModel {
        return LearnCenterApi.likeArticle(bea_article_id, type)
    }

    fun loadVedioInfo(lecture_id: String): VedioInfoModel {
        return LearnCenterApi.getVideoInfo(lecture_id)
    }

    fun loadUnitTestDetail(exercises_id: String, type: String): UnitTestDetailModel {
        return LearnCenterApi.getUnitTestDetail(exercises_id, type)
    }

    fun loadSendEmail(unit: String, term: String, grade: String, email: String): SendEmailModel {
        return LearnCenterApi.sendEmailByUnit(unit, term, grade, email)
    }

    fun loadLearnDataList(lecture_id: String): LearnDataListModel {
        return LearnCenterApi.getLectureMaterials(lecture_id)
    }
}
