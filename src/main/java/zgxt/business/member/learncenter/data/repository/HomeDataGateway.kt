/*
 * Exposes home-page calls of LearnHomeApi as instance methods on a stateless class, so instances
 * are interchangeable and calls may come in any order. Each method hands its arguments straight to
 * one LearnHomeApi function and returns its result unchanged. Exceptions are not caught here.
 */
package zgxt.business.member.learncenter.data.repository

import zgxt.business.member.learncenter.data.api.LearnHomeApi
import zgxt.business.member.learncenter.data.model.BannerInfoModel
import zgxt.business.member.learncenter.data.model.BeautifulArticleModel
import zgxt.business.member.learncenter.data.model.DayLearnModel
import zgxt.business.member.learncenter.data.model.HomeDoushenCommentModel
import zgxt.business.member.learncenter.data.model.HomePageV2Model
import zgxt.business.member.learncenter.data.model.PraiseModel

class HomeDataGateway {

    /**
     * The arguments keep their order: page, pageSize, student_no, then uid go to getWorksSquare.
     */
    fun loadHomeDoushenComment(page: Int, pageSize: Int, student_no: String, uid: String): HomeDoushenCommentModel {
        return LearnHomeApi.getWorksSquare(page, pageSize, student_no, uid)
    }

    fun loadHomePageV2(): HomePageV2Model{
        return LearnHomeApi.getHomePageConfig()
    }

    fun loadDayLearnList(): List<DayLearnModel>{
        return LearnHomeApi.getDayLearnList()
    }

    fun loadBeautifulArticle(): BeautifulArticleModel{
        return LearnHomeApi.getBeautifulArticle()
    }

    fun loadBannerInfo(): BannerInfoModel {
        return LearnHomeApi.getBannerInfo()
    }

    fun loadPraise(practice_writing_id: String, type: String, uid: String): PraiseModel {
        return LearnHomeApi.praiseWriting(practice_writing_id, type, uid)
    }
}
