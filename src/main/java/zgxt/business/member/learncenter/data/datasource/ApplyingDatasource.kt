package zgxt.business.member.learncenter.data.datasource

import component.net.NetHelper
import service.interfaces.ServiceTransfer
import service.net.util.convertData
import service.passport.PassportManager
import zgxt.business.member.extract.data.model.AmericanLikeModel
import zgxt.business.member.learncenter.data.model.ApplyingIndexModel
import zgxt.business.member.learncenter.data.model.LoveWrittingModel

object ApplyingDatasource : ApplyingInterface {
    override fun applyingIndex(): ApplyingIndexModel {
        // 借鉴范文首页
        return NetHelper.getInstance().doGet().addHeader("Authorization",PassportManager.getInstance().token).params(ServiceTransfer.`$`().baseApi.getCommonParamsMap()).url(ServiceTransfer.`$`().baseApi.buildUrl(URL_APPLYING_INDEX)).buildEvent().execute(ApplyingIndexModel::class.java).convertData()
    }

    override fun loveWrittingIndex(page: Int, page_size: Int): LoveWrittingModel {
        return NetHelper.getInstance().doGet().addHeader("Authorization",PassportManager.getInstance().token).params(ServiceTransfer.`$`().baseApi.getCommonParamsMap().apply {
            this["page"] = page.toString()
            this["page_size"] = page_size.toString()
        }).url(ServiceTransfer.`$`().baseApi.buildUrl(URL_WRITTING_LIST)).buildEvent().execute(LoveWrittingModel::class.java).convertData()
    }

    override fun requestAmericanLike(beaArticleId: String, type: String): AmericanLikeModel {
        //点赞
        return NetHelper.getInstance().doPost().url(ServiceTransfer.`$`().baseApi.buildUrl(
            "writing/beautiful-article/like"))
            .addHeader("Authorization",PassportManager.getInstance().token)
            .params(ServiceTransfer.`$`().baseApi.getCommonParamsMap().apply {
            this["bea_article_id"] = beaArticleId
            this["type"] = type
        }).buildEvent().execute(AmericanLikeModel::class.java).convertData()
    }

    private const val URL_APPLYING_INDEX = "v2/application-index/index"

    private const val URL_WRITTING_LIST = "/v2/imitating-writing/list"
}
