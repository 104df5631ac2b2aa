/*
 * Delegates every ReadingInterface call to ReadingDatasource and returns the model it yields,
 * adding no state, caching or error handling. Only getBookList alters an argument on the way
 * through; all other parameters reach the data source as received.
 */
package zgxt.business.member.learncenter.data.reposity

import service.net.model.VipInfoEntity
import zgxt.business.member.learncenter.data.datasource.ReadingDatasource
import zgxt.business.member.learncenter.data.datasource.ReadingInterface
import zgxt.business.member.learncenter.data.model.FmDetailModel
import zgxt.business.member.learncenter.data.model.PraiseResultResult
import zgxt.business.member.learncenter.data.model.ReadMoreDetailTrailerModel
import zgxt.business.member.learncenter.data.model.ReadMoreListModel
import zgxt.business.member.learncenter.data.model.ReadMoreModel
import zgxt.business.member.learncenter.data.model.ReadingCommentEntity
import zgxt.business.member.learncenter.data.model.ReadingCommentModel
import zgxt.business.member.learncenter.data.model.UnitModel
import zgxt.business.member.learncenter.data.model.VideoLectureModel

class ReadingReposity : ReadingInterface {
    override fun getVipInfo(student_no: String): VipInfoEntity {
        return ReadingDatasource.getVipInfo(student_no)
    }

    override fun getReadingIndex(): ReadMoreModel {
        return ReadingDatasource.getReadingIndex()
    }

    override fun getTrailer(): ReadMoreDetailTrailerModel {
        return ReadingDatasource.getTrailer()
    }

    /**
     * For example, getBookList(2, 20, grade) reaches ReadingDatasource as getBookList(2, 10,
     * grade).
     */
    override fun getBookList(pageIndex: Int, pageSize: Int, grade: String): ReadMoreListModel {
        // the page size sent is always 10; pageSize is not used
        return ReadingDatasource.getBookList(pageIndex, 10, grade)
    }

    override fun getVideoLectureList(term: String, unit: String): VideoLectureModel {
        return ReadingDatasource.getVideoLectureList(term, unit)
    }

    /**
     * pageSize comes before page here, unlike getBookList, so callers must keep this order. Both
     * are Int, so a swap compiles silently.
     */
    override fun getFMCommentsList(
        kid: String,
        type: String,
        pageSize: Int,
        page: Int
    ): ReadingCommentModel {
        return ReadingDatasource.getFMCommentsList(kid, type, pageSize, page)
    }

    /**
     * Arguments go in as type, content, kid, which is a different order from getFMCommentsList,
     * where kid comes first.
     */
    override fun publishComment(type: String, content: String, kid: String): ReadingCommentEntity {
        return ReadingDatasource.publishComment(type, content, kid)
    }

    /**
     * type is an Int here, while getFMCommentsList and publishComment take type as a String, so
     * values are not interchangeable without conversion.
     */
    override fun praiseComment(type: Int, id: String): PraiseResultResult {
        return ReadingDatasource.praiseComment(type, id)
    }

    override fun getFmDetail(kid: String): FmDetailModel {
        return ReadingDatasource.getFmDetail(kid)
    }

    override fun getUnit(): UnitModel {
        return ReadingDatasource.getUnit()
    }
}
