/*
 * Passes the three ApplyingInterface calls straight to ApplyingDatasource and returns their models
 * unchanged, keeping no state of its own.
 */
package zgxt.business.member.learncenter.data.reposity

import zgxt.business.member.extract.data.model.AmericanLikeModel
import zgxt.business.member.learncenter.data.datasource.ApplyingDatasource
import zgxt.business.member.learncenter.data.datasource.ApplyingInterface
import zgxt.business.member.learncenter.data.model.ApplyingIndexModel
import zgxt.business.member.learncenter.data.model.LoveWrittingModel

class ApplyingReposity : ApplyingInterface {
    override fun applyingIndex(): ApplyingIndexModel {
        return ApplyingDatasource.applyingIndex()
    }

    /**
     * page and page_size are handed on untouched, with no range check here, so zero or negative
     * values reach ApplyingDatasource as given.
     */
    override fun loveWrittingIndex(page: Int, page_size: Int): LoveWrittingModel {
        return ApplyingDatasource.loveWrittingIndex(page, page_size)
    }

    override fun requestAmericanLike(bea_article_id: String, type: String): AmericanLikeModel {
        return ApplyingDatasource.requestAmericanLike(bea_article_id, type)
    }


}
