package zgxt.business.member.learncenter.presenter

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import service.net.viewmodel.BaseViewModel
import uniform.custom.base.status.LoadState
import zgxt.business.member.learncenter.data.model.ApplyingIndexModel
import zgxt.business.member.learncenter.data.repository.WritingDataGateway

class ApplyingViewModel : BaseViewModel(){
    val indexLiveData= MutableLiveData<ApplyingIndexModel>()
    private val repository=WritingDataGateway()
    val errorLiveData= MutableLiveData<Exception>()

    fun getData(){
        launch({
            withContext(Dispatchers.IO){
                // postValue is used because this runs inside withContext(Dispatchers.IO). The value is
                // delivered later, so observers may see CONTENT before the index data arrives.
                indexLiveData.postValue(repository.loadApplyingIndex())
            }
            loadState.value = LoadState.CONTENT
        },{
            loadState.value=LoadState.NETERROR
            errorLiveData.value=it
        })
    }
}
