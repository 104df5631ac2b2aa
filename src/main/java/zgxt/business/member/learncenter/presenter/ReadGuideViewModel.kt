/*
 * Loads unit data and video lecture lists from ReadingDataGateway on the IO dispatcher and exposes
 * them through LiveData, with lecture loading also reporting progress through loadState.
 */
package zgxt.business.member.learncenter.presenter

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import service.net.viewmodel.BaseViewModel
import uniform.custom.base.status.LoadState
import zgxt.business.member.learncenter.data.model.UnitModel
import zgxt.business.member.learncenter.data.model.VideoLectureModel
import zgxt.business.member.learncenter.data.repository.ReadingDataGateway

//阅读参考
class ReadGuideViewModel : BaseViewModel() {

    private val repository = ReadingDataGateway()
    val unitLiveData: MutableLiveData<UnitModel> = MutableLiveData<UnitModel>()
    val videoLectureData: MutableLiveData<VideoLectureModel> = MutableLiveData<VideoLectureModel>()

    fun getUnitData() {
        launch({
            withContext(Dispatchers.IO) {
                // postValue is needed here because this runs on an IO thread; unit loading sets no
                // load state.
                unitLiveData.postValue(repository.loadUnit())
            }
        })
    }

    fun getVideoLectureList(term: String, unit: String) {
        launch({
            loadState.postValue(LoadState.LOADING)
            withContext(Dispatchers.IO) {
                videoLectureData.postValue(repository.loadVideoLecture(term, unit))
                // CONTENT is posted only after the lecture data has been posted.
                loadState.postValue(LoadState.CONTENT)
            }
        },
            {
                // The second block given to launch posts the network-error state.
                loadState.postValue(LoadState.NETERROR)
            })
    }

}
