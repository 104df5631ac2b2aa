package zgxt.business.member.learncenter.presenter

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import business.interfaces.BusinessTransfer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import service.net.viewmodel.BaseViewModel
import uniform.custom.base.status.LoadState
import zgxt.business.member.learncenter.data.model.BannerInfoModel
import zgxt.business.member.learncenter.data.model.BeautifulArticleModel
import zgxt.business.member.learncenter.data.model.DayLearnModel
import zgxt.business.member.learncenter.data.model.HomeDoushenCommentModel
import zgxt.business.member.learncenter.data.model.HomePageV2Model
import zgxt.business.member.learncenter.data.model.PraiseModel
import zgxt.business.member.learncenter.data.model.PraiseResultResult
import zgxt.business.member.learncenter.data.repository.HomeDataGateway
import zgxt.business.member.learncenter.data.repository.ReadingDataGateway

class HomeDoushenViewModel : BaseViewModel() {

    private val doushenRepository = HomeDataGateway()
    val commentLiveData = MutableLiveData<HomeDoushenCommentModel>()
    val homePageLiveData = MutableLiveData<HomePageV2Model>()
    val dayLearnListLiveData = MutableLiveData<List<DayLearnModel>>()
    val beautifulArticleLiveData = MutableLiveData<BeautifulArticleModel>()
    val bannerInfoLiveData = MutableLiveData<BannerInfoModel>()
    val errorLiveData = MutableLiveData<Exception>()
    val praiseLiveData = MutableLiveData<PraiseModel>()
    private val praiseRepository = ReadingDataGateway()
    val praiseResultLiveData = MutableLiveData<PraiseResultResult>()
    fun homeRecommendList(page: Int) {
        launch(block = {
            withContext(Dispatchers.IO) {
                var uid = BusinessTransfer.`$`().userCenter.uid
                if (TextUtils.isEmpty(uid)) {
                    uid = ""
                }
                var stu_no = BusinessTransfer.`$`().userCenter.studentNo
                if (TextUtils.isEmpty(stu_no)) {
                    stu_no = ""
                }
                val commentModel = doushenRepository.loadHomeDoushenComment(page, 10, stu_no, uid)
                commentLiveData.postValue(commentModel)
            }
        }, error = {
            commentLiveData.value = null
        })
    }

    fun homeV2Page(page: Int) {
        launch(block = {
            withContext(Dispatchers.IO) {
                var uid = BusinessTransfer.`$`().userCenter.uid
                if (TextUtils.isEmpty(uid)) {
                    uid = ""
                }
                var stu_no = BusinessTransfer.`$`().userCenter.studentNo
                if (TextUtils.isEmpty(stu_no)) {
                    stu_no = ""
                }
                val commentModel = doushenRepository.loadHomeDoushenComment(page, 10, stu_no, uid)
                commentLiveData.postValue(commentModel)
                val pageModel = doushenRepository.loadHomePageV2()
                homePageLiveData.postValue(pageModel)
                val bannerModel = doushenRepository.loadBannerInfo()
                bannerInfoLiveData.postValue(bannerModel)
                val dayLearnListModel = doushenRepository.loadDayLearnList()
                dayLearnListLiveData.postValue(dayLearnListModel)
                val beautifulArticleModel = doushenRepository.loadBeautifulArticle()
                beautifulArticleLiveData.postValue(beautifulArticleModel)
                loadState.postValue(LoadState.CONTENT)
            }
        }, error = {
            loadState.value = LoadState.NETERROR
            errorLiveData.value = it
        })
    }

    fun praise(bea_article_id: String, type: String) {
        launch(block = {
            withContext(Dispatchers.IO) {
                var uid = BusinessTransfer.`$`().userCenter.uid
                if (TextUtils.isEmpty(uid)) {
                    uid = ""
                }
                val model = doushenRepository.loadPraise(bea_article_id, type, uid)
                praiseLiveData.postValue(model)
            }
        })
    }

    fun praise(comment_id: String, position: Int, type: String) {
        launch(block = {
            withContext(Dispatchers.IO) {
                val result = praiseRepository.loadPraiseResult(type.toInt(), comment_id)
                result.position = position
                praiseResultLiveData.postValue(result)
            }
        }, error = {
            // failures are ignored
        })
    }
}
