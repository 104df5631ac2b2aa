/*
 * Declares the calls ApplyingDatasource makes; each sends the passport token and returns its
 * parsed model directly instead of through a callback.
 */
package zgxt.business.member.learncenter.data.datasource

import zgxt.business.member.extract.data.model.AmericanLikeModel
import zgxt.business.member.learncenter.data.model.ApplyingIndexModel
import zgxt.business.member.learncenter.data.model.LoveWrittingModel

interface ApplyingInterface {
    fun applyingIndex(): ApplyingIndexModel

    /**
     * The implementation sends page and page_size to the server unchanged, as strings.
     */
    fun loveWrittingIndex(page: Int, page_size: Int): LoveWrittingModel

    fun requestAmericanLike(beaArticleId: String, type: String): AmericanLikeModel
}
