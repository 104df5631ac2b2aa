/*
 * Forwards writing-section requests to ApplyingDatasource rather than to an Api object. It does
 * this through a stateless class whose methods pass their arguments unchanged and return the
 * datasource's model as is.
 */
package zgxt.business.member.learncenter.data.repository

import zgxt.business.member.extract.data.model.AmericanLikeModel
import zgxt.business.member.learncenter.data.datasource.ApplyingDatasource
import zgxt.business.member.learncenter.data.model.ApplyingIndexModel
import zgxt.business.member.learncenter.data.model.LoveWrittingModel

class WritingDataGateway {

    fun loadApplyingIndex(): ApplyingIndexModel {
        return ApplyingDatasource.applyingIndex()
    }

    /**
     * page and pageSize go to loveWrittingIndex in the order received.
     */
    fun loadLoveWritting(page: Int, pageSize: Int): LoveWrittingModel{
        return ApplyingDatasource.loveWrittingIndex(page, pageSize)
    }

    /**
     * Same signature and return type as CourseDataGateway.loadAmericanLike, but it calls
     * ApplyingDatasource.requestAmericanLike.
     */
    fun loadAmericanLike(bea_article_id: String, type: String): AmericanLikeModel {
        return ApplyingDatasource.requestAmericanLike(bea_article_id, type)
    }
}
