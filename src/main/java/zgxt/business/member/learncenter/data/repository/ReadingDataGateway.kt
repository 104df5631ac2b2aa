/*
 * Forwards reading-section requests to LearnCenterReadingApi through a class with no fields, so
 * instances are interchangeable and calls need no order. Each method passes its arguments on in
 * the order received and returns the API's model unchanged. Failures are neither caught nor
 * retried.
 */
package zgxt.business.member.learncenter.data.repository

import zgxt.business.member.learncenter.data.api.LearnCenterReadingApi
import zgxt.business.member.learncenter.data.model.FmDetailModel
import zgxt.business.member.learncenter.data.model.PraiseResultResult
import zgxt.business.member.learncenter.data.model.ReadMoreListModel
import zgxt.business.member.learncenter.data.model.ReadMoreModel
import zgxt.business.member.learncenter.data.model.ReadingCommentEntity
import zgxt.business.member.learncenter.data.model.ReadingCommentModel
import zgxt.business.member.learncenter.data.model.UnitModel
import zgxt.business.member.learncenter.data.model.VideoLectureModel

class ReadingDataGateway {

    fun loadReadMore(): ReadMoreModel{
        return LearnCenterReadingApi.fetchReadMore()
    }

    fun loadReadMoreList(page: Int,pageSize: Int, grade: String): ReadMoreListModel {
        return LearnCenterReadingApi.fetchReadMoreList(page, pageSize, grade)
    }

    fun loadVideoLecture(term: String, unit: String): VideoLectureModel {
        return LearnCenterReadingApi.fetchVideoLectureList(term, unit)
    }

    /**
     * Unlike loadReadMoreList, which takes page and then pageSize, this method takes pageSize
     * before page. Both are forwarded as received, so swapping them at a call site still compiles
     * but sends the wrong values.
     */
    fun loadReadingComment(kid: String, type: String, pageSize: Int, page: Int): ReadingCommentModel {
        return LearnCenterReadingApi.fetchReadingComments(kid, type, pageSize, page)
    }

    /**
     * Despite the load prefix, this forwards to writeReadingComment, passing type, content and kid
     * in that order.
     */
    fun loadReadingEntity(type: String, content: String, kid: String): ReadingCommentEntity {
        return LearnCenterReadingApi.writeReadingComment(type, content, kid)
    }

    /**
     * Here type is an Int, while the other methods in this class take type as a String.
     */
    fun loadPraiseResult(type: Int, id: String): PraiseResultResult {
        return LearnCenterReadingApi.praiseComment(type, id)
    }

    fun loadFmDetail(kid: String): FmDetailModel {
        return LearnCenterReadingApi.fetchFmDetail(kid)
    }

    fun loadUnit(): UnitModel{
        return LearnCenterReadingApi.fetchUnitList()
    }
}
