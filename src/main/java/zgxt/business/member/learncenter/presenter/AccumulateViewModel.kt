/*
 * Each public method runs one CourseDataGateway call on Dispatchers.IO inside BaseViewModel's
 * launch, posts the result to its own LiveData, then sets loadState to CONTENT. Failures reach
 * launch's second lambda, which puts the exception on the shared errorLiveData. The three page
 * loads (home, course detail, learn data) switch loadState to NETERROR on failure, while the like,
 * video, unit-test and email calls leave it at CONTENT.
 */
package zgxt.business.member.learncenter.presenter

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import service.net.viewmodel.BaseViewModel
import uniform.custom.base.status.LoadState
import zgxt.business.member.extract.data.model.AmericanLikeModel
import zgxt.business.member.learncenter.data.model.AccumulateHomeModel
import zgxt.business.member.learncenter.data.model.CourseDetailModel
import zgxt.business.member.learncenter.data.model.LearnDataListModel
import zgxt.business.member.learncenter.data.repository.CourseDataGateway
import zgxt.business.member.synchron.maintab.data.model.SendEmailModel
import zgxt.business.member.synchron.maintab.data.model.UnitTestDetailModel
import zgxt.business.member.synchron.maintab.data.model.VedioInfoModel

/**
 * Loads learning-center data through CourseDataGateway. Each request publishes its result on its
 * own LiveData and reports failures through errorLiveData and loadState.
 */
class AccumulateViewModel : BaseViewModel() {

    /**
     * Each result LiveData is filled with postValue from the IO block, so if several results are
     * posted before the main thread runs, only the last one is delivered.
     */
    val homeLiveData = MutableLiveData<AccumulateHomeModel>()
    val courseDetailLiveData = MutableLiveData<CourseDetailModel>()
    val americanLikeLiveData = MutableLiveData<AmericanLikeModel>()
    val videoInfoLiveData = MutableLiveData<VedioInfoModel>()
    val unitTestDetailLiveData = MutableLiveData<UnitTestDetailModel>()
    val sendEmailLiveData = MutableLiveData<SendEmailModel>()

    /**
     * One gateway instance serves every request made by this ViewModel.
     */
    private val repository = CourseDataGateway()

    /**
     * Shared by all seven loaders, so an observer cannot tell from the exception alone which
     * request failed.
     */
    val errorLiveData = MutableLiveData<Exception>()
    val learnDataListLiveData =
        MutableLiveData<LearnDataListModel>()


    //积累首页及单元信息
    fun loadAccumulateHome() {

        launch({
            // The gateway call runs off the main thread, and postValue is the LiveData setter that
            // may be called from a background thread.
            withContext(Dispatchers.IO) {
                homeLiveData.postValue(
                    repository.loadAccumulateHome()
                )
              
            }

            // Reached only after withContext returns without throwing; assigning value rather than
            // posting requires the main thread, so this depends on launch's block resuming there.
            loadState.value = LoadState.CONTENT
        }, {
            // A failed page load switches the whole view to its network-error state.
            loadState.value = LoadState.NETERROR
            errorLiveData.value = it
        })
    }

    //积累课程的单元信息
    fun loadAccumulateCourseDetail(term: String) {

        launch({
            withContext(Dispatchers.IO) {
                courseDetailLiveData.postValue(
                    repository.loadCourseDetail(term)
                )
              
            }

            loadState.value = LoadState.CONTENT
        }, {
            loadState.value = LoadState.NETERROR
            errorLiveData.value = it
        })
    }

    fun postAmericanLike(bea_article_id: String, type: String) {

        launch({
            withContext(Dispatchers.IO) {
                americanLikeLiveData.postValue(
                    repository.loadAmericanLike(
                       bea_article_id ,
                        type  
                    )
                )
              
            }

            loadState.value = LoadState.CONTENT
        }, {
            // Unlike the page loads, a failed like keeps loadState at CONTENT and reports only
            // through errorLiveData, so the current screen stays visible.
            loadState.value = LoadState.CONTENT
            errorLiveData.value = it
        })
    }

    fun loadVideoInfo(lecture_id: String) {

        launch({
            withContext(Dispatchers.IO) {
                videoInfoLiveData.postValue(
                    repository.loadVedioInfo(
                      lecture_id
                    )
                )
              
            }

            loadState.value = LoadState.CONTENT
        }, {
            // Same as for likes: a failed video lookup leaves the content shown.
            loadState.value = LoadState.CONTENT
            errorLiveData.value = it
        })
    }

    //单元练习详情
    fun loadUnitTestDetail(exercises_id: String, type: String) {

        launch({
            withContext(Dispatchers.IO) {
                unitTestDetailLiveData.postValue(
                    repository.loadUnitTestDetail(
                        exercises_id,
                        type
                    )
                )
              
            }

            loadState.value = LoadState.CONTENT
        }, {
            loadState.value = LoadState.CONTENT
            errorLiveData.value = it
        })
    }

    fun postSendEmail(unit: String, term: String, grade: String, email: String) {

        launch({
            withContext(Dispatchers.IO) {
                sendEmailLiveData.postValue(
                    repository.loadSendEmail(
                        unit,
                        term,
                        grade ,
                        email
                    )
                )
              
            }

            loadState.value = LoadState.CONTENT
        }, {
            // A failed email request also keeps the content shown, and observers get the exception
            // through errorLiveData.
            loadState.value = LoadState.CONTENT
            errorLiveData.value = it
        })
    }


    /**
     * 获取积累学习数据
     */
    fun loadLearnData(lecture_id: String) {

        launch({
            withContext(Dispatchers.IO) {


                learnDataListLiveData.postValue(
                    repository.loadLearnDataList(lecture_id)
                )

            }
            loadState.value = LoadState.CONTENT
        }, {
            // Like the other page loads, a failure here switches the view to NETERROR.
            loadState.value = LoadState.NETERROR
            errorLiveData.value = it
        })

    }
}
