/*
 * Loads a page of reading comments, publishes a new comment and sends a praise through one
 * ReadingDataGateway. Each method runs its request on Dispatchers.IO inside BaseViewModel's launch
 * helper and posts the result to its own LiveData for observers. Only comment loading routes
 * failures to errorLiveData.
 */
package zgxt.business.member.learncenter.presenter

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import service.net.viewmodel.BaseViewModel
import zgxt.business.member.learncenter.data.model.PraiseResultResult
import zgxt.business.member.learncenter.data.model.ReadingCommentEntity
import zgxt.business.member.learncenter.data.model.ReadingCommentModel
import zgxt.business.member.learncenter.data.repository.ReadingDataGateway

class InteractiveViewModel : BaseViewModel() {

    private val repository = ReadingDataGateway()
    val commentLiveData = MutableLiveData<ReadingCommentModel>()
    val errorLiveData = MutableLiveData<Exception>()
    val publishLiveData = MutableLiveData<ReadingCommentEntity>()
    /**
     * Carries each praise result with the caller's list position copied onto it.
     */
    val  praiseLiveData=MutableLiveData<PraiseResultResult>()


    fun getComment(page: Int, kid: String) {

        launch({
            withContext(Dispatchers.IO) {
                // Requests 10 comments for the given page. postValue is used because this runs
                // inside withContext(Dispatchers.IO).
                commentLiveData.postValue(
                    repository.loadReadingComment(kid, "2", 10, page)
                )
            }
        }, {
            // The caught exception replaces any earlier error value, while commentLiveData keeps
            // the last page that loaded.
            errorLiveData.value = it
        })
    }

    fun publishComment(content: String, kid: String) {
        launch({
            withContext(Dispatchers.IO) {
                publishLiveData.postValue(
                    repository.loadReadingEntity("2", content, kid)
                )
            }
        }, {

        })
    }

    fun praise(comment_id: String, position: Int, type: Int) {
        launch({
            withContext(Dispatchers.IO) {
                val result= repository.loadPraiseResult(type,comment_id)
                // Stamping the position before posting lets observers receive the server answer
                // and the item it belongs to as one value.
                result.position=position
                praiseLiveData.postValue(
                   result
                )
            }
        }, {

        })
    }

}
