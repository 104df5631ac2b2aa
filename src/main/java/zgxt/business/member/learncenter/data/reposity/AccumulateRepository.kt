/*
 * Forwards each AccumulateInterface call to the matching AccumulateDataSource function, called
 * through the type name, and returns its model as is. There is no caching, mapping or error
 * handling, so any exception from the data source reaches the caller. The class holds no state, so
 * instances are interchangeable and calls may come in any order.
 */
package zgxt.business.member.learncenter.data.reposity

import zgxt.business.member.extract.data.model.AmericanLikeModel
import zgxt.business.member.learncenter.data.datasource.AccumulateDataSource
import zgxt.business.member.learncenter.data.datasource.AccumulateInterface
import zgxt.business.member.learncenter.data.model.AccumulateHomeModel
import zgxt.business.member.learncenter.data.model.CourseDetailModel
import zgxt.business.member.learncenter.data.model.LearnDataListModel
import zgxt.business.member.synchron.maintab.data.model.SendEmailModel
import zgxt.business.member.synchron.maintab.data.model.UnitTestDetailModel
import zgxt.business.member.synchron.maintab.data.model.VedioInfoModel

class AccumulateRepository : AccumulateInterface {
    override fun getAccumulateHome(): AccumulateHomeModel {
        return AccumulateDataSource.getAccumulateHome()
    }

    override fun getAccumulateCourseDetail(term: String): CourseDetailModel {
        return AccumulateDataSource.getAccumulateCourseDetail(term)
    }

    override fun postAmericanLike(bea_article_id: String, type: String): AmericanLikeModel {
        return AccumulateDataSource.postAmericanLike(bea_article_id, type)
    }

    override fun getVideoInfo(lecture_id: String): VedioInfoModel {
        return AccumulateDataSource.getVideoInfo(lecture_id)
    }

    override fun getUnitTestDetail(exercises_id: String, type: String): UnitTestDetailModel {
        return AccumulateDataSource.getUnitTestDetail(exercises_id, type)
    }

    /**
     * All four parameters are strings passed by position, so a caller that swaps unit and term
     * still compiles. The order here must match AccumulateDataSource.postSendEmail.
     */
    override fun postSendEmail(
        unit: String,
        term: String,
        grade: String,
        email: String
    ): SendEmailModel {
        return AccumulateDataSource.postSendEmail(unit, term, grade, email)
    }

    override fun getLearnData(lecture_id: String): LearnDataListModel {
        return AccumulateDataSource.getLearnData(lecture_id)
    }

}
