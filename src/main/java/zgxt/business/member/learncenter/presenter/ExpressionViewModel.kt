package zgxt.business.member.learncenter.presenter

import androidx.lifecycle.MutableLiveData
import business.interfaces.BusinessTransfer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import service.net.viewmodel.BaseViewModel
import uniform.custom.base.status.LoadState
import zgxt.business.member.extract.data.model.CompositionByUnitMaterialsModel
import zgxt.business.member.extract.data.model.CompositionMaterialsModel
import zgxt.business.member.learncenter.data.model.AccumulateHomeModel
import zgxt.business.member.learncenter.data.model.CourseDetailModel
import zgxt.business.member.learncenter.data.repository.UnitMaterialGateway
import zgxt.business.member.synchron.maintab.data.model.VedioInfoModel

class ExpressionViewModel : BaseViewModel() {
    private val repository = UnitMaterialGateway()
    val accumulateHomeData = MutableLiveData<AccumulateHomeModel>()
    val courseDetailData = MutableLiveData<CourseDetailModel>()
    val compositionData = MutableLiveData<CompositionMaterialsModel>()
    val compositionByUnitData = MutableLiveData<CompositionByUnitMaterialsModel>()
    val videoInfoData = MutableLiveData<VedioInfoModel>()
    val needPayData  = MutableLiveData<Boolean>()

    val errorData = MutableLiveData<Exception>()
    fun getExpressionHome(){
        launch(
            block = {
                withContext(Dispatchers.IO){
                    accumulateHomeData.postValue(repository.loadAccumulateHome())
                }
                loadState.value = LoadState.CONTENT
            },
            error = {
                loadState.value = LoadState.NETERROR
                errorData.value = it
            }
        )
    }

    //作文课程课时列表
    fun getWritingCourseDetail(term: String) {
        launch(
            block = {
                withContext(Dispatchers.IO){
                    courseDetailData.postValue(repository.loadCourseDetail(term))
                }
                loadState.value = LoadState.CONTENT
            },
            error = {
                loadState.value = LoadState.NETERROR
                errorData.value = it
            }
        )
    }

    //作文单元列表
    fun getWrittingMarerialByUnit(term: String) {
        launch(
            block = {
                withContext(Dispatchers.IO){
                    compositionByUnitData.postValue(repository.loadCompositionByUnitMaterials(term))
                }
                loadState.value = LoadState.CONTENT
            },
            error = {
                loadState.value = LoadState.NETERROR
                errorData.value = it
            }
        )
    }

    // 获取课程视频详情
    fun getVideoInfo(lecture_id: String) {
        launch(
            block = {
                withContext(Dispatchers.IO) {
                    videoInfoData.postValue(repository.loadVedioInfo(lecture_id))
                }
                loadState.value = LoadState.CONTENT
            },
            error = {
                loadState.value = LoadState.CONTENT
                errorData.value = it
            }
        )
    }

    //作文素材列表
    fun getWritingMaterialList(term: String) {
        launch(
            block = {
                withContext(Dispatchers.IO){
                    compositionData.postValue(repository.loadCompositionMaterials(term))
                }
                loadState.value = LoadState.CONTENT
            },
            error = {
                loadState.value = LoadState.NETERROR
                errorData.value = it
            }
        )

    }

    //检查支付状态
    fun refreshPayStatus() {
        val expressStatus =
            BusinessTransfer.`$`().userCenter.expressStatus
        if (!BusinessTransfer.`$`().userCenter.isVip && expressStatus != 1) {
            needPayData.postValue(true)
        } else {
            needPayData.postValue(false)
        }
    }

}
