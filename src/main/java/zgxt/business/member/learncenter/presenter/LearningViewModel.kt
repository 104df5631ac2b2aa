/*
 * Loads the learning center's read-more data through ReadingDataGateway and publishes it through
 * LiveData. getReadingInfo hands the inherited launch two blocks: the first loads the data and the
 * second receives the exception. The inherited loadState reports either content or a network error
 * alongside the data.
 */
package zgxt.business.member.learncenter.presenter

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import service.net.viewmodel.BaseViewModel
import uniform.custom.base.status.LoadState
import zgxt.business.member.learncenter.data.model.ReadMoreModel
import zgxt.business.member.learncenter.data.repository.ReadingDataGateway

@Suppress("PropertyName", "PrivatePropertyName", "JoinDeclarationAndAssignment")
class LearningViewModel : BaseViewModel() {
    val repository: ReadingDataGateway = ReadingDataGateway()
    val readingInfo: MutableLiveData<ReadMoreModel> = MutableLiveData()
    val error: MutableLiveData<Exception> = MutableLiveData()

    fun getReadingInfo() {
        launch({
            // Both updates use postValue because this block runs on the Dispatchers.IO context, which may
            // not be the main thread.
            withContext(Dispatchers.IO) {
                readingInfo.postValue(repository.loadReadMore())
                loadState.postValue(LoadState.CONTENT)
            }
        }, {
            // On failure, the state becomes NETERROR first, and then the exception itself is
            // exposed through error for observers that need details.
            loadState.value = LoadState.NETERROR
            error.value = it
        })
    }

}
