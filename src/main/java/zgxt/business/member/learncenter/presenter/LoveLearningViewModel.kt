/*
 * Fetches paged writing lists and "american like" results through WritingDataGateway and publishes
 * each through its own LiveData. Both methods run the gateway call on Dispatchers.IO inside the
 * inherited launch. Only the list load updates the shared loadState.
 */
package zgxt.business.member.learncenter.presenter

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import service.net.viewmodel.BaseViewModel
import uniform.custom.base.status.LoadState
import zgxt.business.member.extract.data.model.AmericanLikeModel
import zgxt.business.member.learncenter.data.model.LoveWrittingModel
import zgxt.business.member.learncenter.data.repository.WritingDataGateway

@Suppress("PropertyName", "PrivatePropertyName", "JoinDeclarationAndAssignment")
class LoveLearningViewModel : BaseViewModel() {

    val loveWrittingData: MutableLiveData<LoveWrittingModel> = MutableLiveData()
    val repository: WritingDataGateway = WritingDataGateway()
    val americanLikeData: MutableLiveData<AmericanLikeModel> = MutableLiveData()

    fun loveWrittingIndex(page: Int) {
        launch({
            withContext(Dispatchers.IO) {
                // Each request asks for pages of 10 items, with the caller choosing only the page
                // number.
                loveWrittingData.postValue(repository.loadLoveWritting(page, 10))
            }
            // This line runs after withContext returns, back in launch's context, which is why it
            // assigns value directly rather than posting.
            loadState.value= LoadState.CONTENT
        }, {
            loadState.value= LoadState.NETERROR
        })
    }

    /**
     * The caller's position and americanType are written onto the returned model, so observers
     * receive them together with the result.
     */
    fun requestAmericanLike(bea_article_id: String, type: String, position: Int, americanType: Int) {
        launch({
            withContext(Dispatchers.IO){
                val model= repository.loadAmericanLike(bea_article_id,type)
                model.position=position
                model.americanType=americanType
                americanLikeData.postValue(model)
            }
        },{
        })
    }
}
