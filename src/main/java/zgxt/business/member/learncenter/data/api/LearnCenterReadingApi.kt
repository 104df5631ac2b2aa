package zgxt.business.member.learncenter.data.api

import component.net.NetHelper
import service.interfaces.ServiceTransfer
import service.net.util.convertData
import service.passport.PassportManager
import zgxt.business.member.learncenter.data.model.FmDetailModel
import zgxt.business.member.learncenter.data.model.PraiseResultResult
import zgxt.business.member.learncenter.data.model.ReadMoreListModel
import zgxt.business.member.learncenter.data.model.ReadMoreModel
import zgxt.business.member.learncenter.data.model.ReadingCommentEntity
import zgxt.business.member.learncenter.data.model.ReadingCommentModel
import zgxt.business.member.learncenter.data.model.UnitModel
import zgxt.business.member.learncenter.data.model.VideoLectureModel

object LearnCenterReadingApi {

    /**
     * 获取首页阅读数据
     */
    fun fetchReadMore(): ReadMoreModel {
        val baseUrl = ServiceTransfer.`$`().baseApi.buildUrl("v2/reading/index")
        val model = NetHelper.getInstance().doGet()
                .addHeader("Authorization", PassportManager.getInstance().authorizationHeader)
                .url(baseUrl)
                .buildEvent()
                .execute(ReadMoreModel::class.java)
        return model.convertData()
    }

    /**
     * 获取更多阅读列表
     */
    fun fetchReadMoreList(page: Int, pageSize: Int, grade: String): ReadMoreListModel {
        val baseUrl = ServiceTransfer.`$`().baseApi.buildUrl("v2/reading/fm-list")
        val params = ServiceTransfer.`$`().baseApi.commonParamsMap
        params["page"] = page.toString()
        params["grade"] = grade
        params["pageSize"] = pageSize.toString()
        val model = NetHelper.getInstance().doGet()
                .addHeader("Authorization", PassportManager.getInstance().authorizationHeader)
                .params(params)
                .url(baseUrl)
                .buildEvent()
                .execute(ReadMoreListModel::class.java)
        return model.convertData()
    }

    /**
     * 获取视频讲解列表
     */
    fun fetchVideoLectureList(term: String, unit: String): VideoLectureModel {
        val baseUrl = ServiceTransfer.`$`().baseApi.buildUrl("v2/reading/get-video-lecture-list")
        val params = ServiceTransfer.`$`().baseApi.commonParamsMap
        params["term"] = term
        params["unit"] = unit
        val model = NetHelper.getInstance().doGet()
                .addHeader("Authorization", PassportManager.getInstance().authorizationHeader)
                .params(params)
                .url(baseUrl)
                .buildEvent()
                .execute(VideoLectureModel::class.java)
        return model.convertData()
    }

    /**
     * 获取阅读评论列表
     */
    fun fetchReadingComments(kid: String, type: String, pageSize: Int, page: Int): ReadingCommentModel {
        val baseUrl = ServiceTransfer.`$`().baseApi.buildUrl("v2/reading/fm-comments-list")
        val params = ServiceTransfer.`$`().baseApi.commonParamsMap
        params["kid"] = kid
        params["type"] = type
        params["pageSize"] = pageSize.toString()
        params["page"] = page.toString()
        val model = NetHelper.getInstance().doGet()
                .addHeader("Authorization", PassportManager.getInstance().authorizationHeader)
                .params(params)
                .url(baseUrl)
                .buildEvent()
                .execute(ReadingCommentModel::class.java)
        return model.convertData()
    }

    /**
     * 阅读写入评论
     */
    fun writeReadingComment(type: String, content: String, kid: String): ReadingCommentEntity {
        val baseUrl = ServiceTransfer.`$`().baseApi.buildUrl("v2/reading/write-comment")
        val params = ServiceTransfer.`$`().baseApi.commonParamsMap
        params["kid"] = kid
        params["type"] = type
        params["content"] = content
        val model = NetHelper.getInstance().doPost()
                .addHeader("Authorization", PassportManager.getInstance().authorizationHeader)
                .params(params)
                .url(baseUrl)
                .buildEvent()
                .execute(ReadingCommentEntity::class.java)
        return model.convertData()
    }

    /**
     * 评论点赞
     */
    fun praiseComment(type: Int, id: String): PraiseResultResult {
        val baseUrl = ServiceTransfer.`$`().baseApi.buildUrl("v2/reading/praise-comment")
        val params = ServiceTransfer.`$`().baseApi.commonParamsMap
        params["comment_id"] = id
        params["type"] = type.toString()
        val model = NetHelper.getInstance().doPost()
                .addHeader("Authorization", PassportManager.getInstance().authorizationHeader)
                .params(params)
                .url(baseUrl)
                .buildEvent()
                .execute(PraiseResultResult::class.java)
        return model.convertData()
    }

    /**
     * 阅读详情
     */
    fun fetchFmDetail(kid: String): FmDetailModel {
        val baseUrl = ServiceTransfer.`$`().baseApi.buildUrl("v2/reading/fm-detail")
        val params = ServiceTransfer.`$`().baseApi.commonParamsMap
        params["kid"] = kid
        val model = NetHelper.getInstance().doGet()
                .addHeader("Authorization", PassportManager.getInstance().authorizationHeader)
                .url(baseUrl)
                .params(params)
                .buildEvent()
                .execute(FmDetailModel::class.java)
        return model.convertData()
    }

    /**
     * 获取单元列表
     */
    fun fetchUnitList(): UnitModel {
        val baseUrl = ServiceTransfer.`$`().baseApi.buildUrl("v2/reading/unit-list")
        val model = NetHelper.getInstance().doGet()
                .url(baseUrl)
                .buildEvent()
                .execute(UnitModel::class.java)
        return model.convertData()
    }
}
