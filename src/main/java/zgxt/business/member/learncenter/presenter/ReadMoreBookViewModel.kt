/*
 * Fetches one page of reading-list data for a grade on the IO dispatcher and publishes it through
 * LiveData the view observes, while a second block handed to launch clears the loading flag.
 */
package zgxt.business.member.learncenter.presenter

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import service.net.viewmodel.BaseViewModel
import zgxt.business.member.learncenter.data.model.ReadMoreListModel
import zgxt.business.member.learncenter.data.repository.ReadingDataGateway

class ReadMoreBookViewModel : BaseViewModel() {
    /**
     * Created on the first loadBookList call, then reused for every later page.
     */
    private val reposity by lazy { ReadingDataGateway() }
    private val bookListLiveData = MutableLiveData<ReadMoreListModel>()
    private val loadingLiveData = MutableLiveData<Boolean>()

    fun getBookListLiveData(): MutableLiveData<ReadMoreListModel> {
        return bookListLiveData
    }

    fun getLoadingLiveData(): MutableLiveData<Boolean> {
        return loadingLiveData
    }

    fun loadBookList(pageIndex:Int,grade:String){
        launch({
            withContext(Dispatchers.IO){
                // postValue is required because this runs off the main thread; the page size is
                // fixed at 10.
                bookListLiveData.postValue(reposity.loadReadMoreList(pageIndex,10,grade))
            }
        },
            {
            // Direct assignment only works on the main thread.
            loadingLiveData.value = false
            })
    }
}
