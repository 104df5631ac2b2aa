package zgxt.business.member.learncenter.data.api

import component.net.NetHelper
import service.interfaces.ServiceTransfer
import service.net.util.convertData
import service.passport.PassportManager
import zgxt.business.member.learncenter.data.model.BannerInfoModel
import zgxt.business.member.learncenter.data.model.BeautifulArticleModel
import zgxt.business.member.learncenter.data.model.DayLearnModel
import zgxt.business.member.learncenter.data.model.HomeDoushenCommentModel
import zgxt.business.member.learncenter.data.model.HomePageV2Model
import zgxt.business.member.learncenter.data.model.PraiseModel

/**
 * 首页模块
 */
object LearnHomeApi {

    fun getWorksSquare(page: Int, pageSize: Int, student_no: String, uid: String): HomeDoushenCommentModel {
        val url = ServiceTransfer.`$`().baseApi.buildUrl("home/home/works-square")
        val params = ServiceTransfer.`$`().baseApi.getCommonParamsMap().also {
            it.put("page", page.toString())
            it.put("pagesize", pageSize.toString())
            it.put("student_no", student_no)
            it.put("uid", uid)
        }
        val builder = NetHelper.getInstance().doGet().addHeader(
            "Authorization",
            PassportManager.getInstance().getAuthorizationHeader()
        )
        return builder.url(url).params(params).buildEvent().execute(HomeDoushenCommentModel::class.java).convertData()
    }

    fun getHomePageConfig() : HomePageV2Model {
        val url = ServiceTransfer.`$`().baseApi.buildUrl("home/home/index-config")
        val baseParam=ServiceTransfer.`$`().baseApi.getCommonParamsMap()

        val builder = NetHelper.getInstance().doGet().addHeader(
            "Authorization",
            PassportManager.getInstance().getAuthorizationHeader()
        )
        return builder.url(url).params(baseParam).buildEvent().execute(HomePageV2Model::class.java).convertData()
    }


    fun getDayLearnList(): List<DayLearnModel> {
        val url = ServiceTransfer.`$`().baseApi.buildUrl("writing/beautiful-article/new-index-learning")
        val params = ServiceTransfer.`$`().baseApi.getCommonParamsMap()
        val builder = NetHelper.getInstance().doGet().addHeader(
            "Authorization",
            PassportManager.getInstance().getAuthorizationHeader()
        )
        return builder.url(url).params(params).buildEvent().execute(DayLearnModel::class.java).convertData()
    }

    fun getBeautifulArticle(): BeautifulArticleModel {
        val url = ServiceTransfer.`$`().baseApi.buildUrl("writing/beautiful-article/new-index")
        val params = ServiceTransfer.`$`().baseApi.getCommonParamsMap()
        val builder = NetHelper.getInstance().doGet().addHeader(
            "Authorization",
            PassportManager.getInstance().getAuthorizationHeader()
        )
        return builder.url(url).params(params).buildEvent().execute(BeautifulArticleModel::class.java).convertData()
    }

    /**
     * 获取轮播图
     */
    fun getBannerInfo(): BannerInfoModel {
        val url = ServiceTransfer.`$`().baseApi.buildUrl("ad/config/obtain")
        val params = ServiceTransfer.`$`().baseApi.getCommonParamsMap().also {
            it.put("location_no","L001")
        }
        val builder = NetHelper.getInstance().doGet().addHeader(
            "Authorization",
            PassportManager.getInstance().getAuthorizationHeader()
        )
        return builder.url(url).params(params).buildEvent().execute(BannerInfoModel::class.java).convertData()
    }

    /**
     * 点赞
     */
    fun praiseWriting(practice_writing_id:String,type:String,uid:String): PraiseModel {
        val url = ServiceTransfer.`$`().baseApi.buildUrl("/writing/practice-writing/like")
        val params = ServiceTransfer.`$`().baseApi.getCommonParamsMap().also {
            it.put("practice_writing_id",practice_writing_id)
            it.put("type",type)
            it.put("uid",uid)
        }
        val builder = NetHelper.getInstance().doPost().url(url).addHeader(
            "Authorization",
            PassportManager.getInstance().getAuthorizationHeader()
        )
        return builder.params(params).buildEvent().execute(PraiseModel::class.java).convertData()
    }
}
