/*
 * Loads three kinds of task data from TaskDataGateway and publishes each to its own LiveData. Each
 * loader calls the gateway on the IO dispatcher inside the inherited launch, then sets loadState
 * to CONTENT. The second block passed to launch takes the Exception, sets NETERROR and exposes it
 * through error.
 */
package zgxt.business.member.learncenter.presenter

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import service.net.viewmodel.BaseViewModel
import uniform.custom.base.status.LoadState
import zgxt.business.member.learncenter.data.model.CalendarTaskListModel
import zgxt.business.member.learncenter.data.model.TaskFinishDaysModel
import zgxt.business.member.learncenter.data.model.TaskListModel
import zgxt.business.member.learncenter.data.repository.TaskDataGateway

class TaskViewModel: BaseViewModel() {
    //任务完成日历
    val taskFinishDays = MutableLiveData<TaskFinishDaysModel>()
    //任务列表
    val taskList = MutableLiveData<TaskListModel>()
    //日历任务列表
    val calendarTaskList = MutableLiveData<CalendarTaskListModel>()

    //数据源
    private val dataSource = TaskDataGateway()
    //异常
    val error = MutableLiveData<Exception>()


    /**
     * 获取 任务完成状态日历
     */
    fun loadTaskFinishDays(uid: String, student_no: String) = launch({
         // postValue is needed because this runs on an IO thread, where setValue is not allowed.
         // The value reaches observers later on the main thread, so it can arrive after loadState
         // has changed.
         withContext(Dispatchers.IO){
             taskFinishDays.postValue(dataSource.loadTaskFinishDays(uid,student_no))
         }
          loadState.setValue(LoadState.CONTENT)
    }, {
        loadState.setValue(LoadState.NETERROR)
        error.setValue(it)
    })



    /**
     * 获取任务列表
     */
    fun loadTaskList(uid: String, student_no: String ,date: String) = launch({
        withContext(Dispatchers.IO){
            // date is passed to the gateway unchanged, and no format is checked here.
            taskList.postValue(dataSource.loadTaskList(uid,student_no,date))
        }
        loadState.setValue(LoadState.CONTENT)
    }, {
        loadState.setValue(LoadState.NETERROR)
        error.setValue(it)
    })

    /**
     * 获取日历任务列表
     */
    fun loadCalendarTaskList(uid: String, student_no: String ,date: String) = launch({
        withContext(Dispatchers.IO){
            calendarTaskList.postValue(dataSource.loadCalendarTaskList(uid,student_no,date))
        }
        loadState.setValue(LoadState.CONTENT)
    }, {
        loadState.setValue(LoadState.NETERROR)
        // All three loaders share this error LiveData, so by itself it does not show which request
        // failed.
        error.setValue(it)
    })


}
