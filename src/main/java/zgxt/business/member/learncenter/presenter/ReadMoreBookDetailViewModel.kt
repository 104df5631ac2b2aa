/*
 * Loads a book's detail and pages of its comments, publishes new comments and sends praise actions
 * through a ReadingDataGateway, exposing each result as LiveData for a screen to observe. Every
 * request runs its gateway call inside withContext(Dispatchers.IO) and delivers the result with
 * postValue, because that block runs off the main thread.
 */
package zgxt.business.member.learncenter.presenter

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import service.net.viewmodel.BaseViewModel
import zgxt.business.member.learncenter.data.repository.ReadingDataGateway
import zgxt.business.member.learncenter.data.model.FmDetailModel
import zgxt.business.member.learncenter.data.model.PraiseResultResult
import zgxt.business.member.learncenter.data.model.ReadingCommentEntity
import zgxt.business.member.learncenter.data.model.ReadingCommentModel

class ReadMoreBookDetailViewModel  : BaseViewModel() {
    private val bookDetailLiveData = MutableLiveData<FmDetailModel>()
    private val commentListLiveData = MutableLiveData<ReadingCommentModel>()
    private val repository = ReadingDataGateway()
    private val publishResultLiveData = MutableLiveData<ReadingCommentEntity>()
    private val errorLiveData = MutableLiveData<Exception>()
    private val praiseResultLiveData = MutableLiveData<PraiseResultResult>()

    val bookDetail: MutableLiveData<FmDetailModel>
        get() = bookDetailLiveData

    val commentList: MutableLiveData<ReadingCommentModel>
        get() = commentListLiveData

    val publishResult: MutableLiveData<ReadingCommentEntity>
        get() = publishResultLiveData

    /**
     * Receives failures from the detail and comment loads only, since publishComment and praise
     * pass empty handlers to launch.
     */
    val error: MutableLiveData<Exception>
        get() = errorLiveData
    val praiseResult: MutableLiveData<PraiseResultResult>
        get() = praiseResultLiveData

    fun getBookDetailData(kid: String){
        launch({
            withContext(Dispatchers.IO) {
                bookDetailLiveData.postValue(repository.loadFmDetail(kid))
            }
        },{
            errorLiveData.value = it
        })
    }

    fun getComment(page:Int,kid: String) {
        launch({
            withContext(Dispatchers.IO) {
                // Requests 10 comments per page and passes page through unchanged, so the caller
                // decides which number the first page uses.
                commentListLiveData.postValue(repository.loadReadingComment(kid,"1",10,page))
            }
        },{
            errorLiveData.value = it
        })
    }
    fun publishComment(content: String,kid: String) {
        launch({
            withContext(Dispatchers.IO) {
                // Sends the same "1" argument that getComment passes to loadReadingComment.
                publishResultLiveData.postValue(repository.loadReadingEntity("1",content,kid))
            }
        },{
        })
    }

    fun praise(commentId: String,position: Int,type:Int) {
        launch({
            withContext(Dispatchers.IO) {
                val praiseResult = repository.loadPraiseResult(type,commentId)
                // Stamps the caller's list position on the result so an observer can find the
                // praised row without searching the list.
                praiseResult.position=position
                praiseResultLiveData.postValue(praiseResult)
            }
        },{
        })
    }
}
