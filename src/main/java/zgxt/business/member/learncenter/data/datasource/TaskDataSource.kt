package zgxt.business.member.learncenter.data.datasource

import android.text.TextUtils
import component.net.NetHelper
import service.interfaces.ServiceTransfer
import service.net.util.convertData
import service.passport.PassportManager
import zgxt.business.member.learncenter.data.model.CalendarTaskListModel
import zgxt.business.member.learncenter.data.model.TaskFinishDaysModel
import zgxt.business.member.learncenter.data.model.TaskListModel

object TaskDataSource : TaskInterface {

    private const val URL_TASK_FINISH_DAYS = "task/task/total-finish-task"
    private const val URL_TASK_LIST = "task/task/list"
    private const val URL_CALENDAR_TASK = "task/task/get-user-calendar-task"

    /**
     * 任务完成天数
     */
    override fun getTaskFinishDays(uid: String, student_no: String): TaskFinishDaysModel {
        val url = ServiceTransfer.`$`().getBaseApi().buildUrl(URL_TASK_FINISH_DAYS)
        val params = ServiceTransfer.`$`().getBaseApi().getCommonParamsMap()
        if (!TextUtils.isEmpty(uid)) {
            params["uid"] = uid
        }
        if (!TextUtils.isEmpty(student_no)) {
            params["student_no"] = student_no
        }
        val model = NetHelper.getInstance().doGet()
                .addHeader("Authorization", PassportManager.getInstance().getToken())
                .params(params)
                .url(url)
                .buildEvent()
                .execute(TaskFinishDaysModel::class.java)
                .convertData<TaskFinishDaysModel>() as TaskFinishDaysModel
        return model
    }

    /**
     * 任务列表
     * task/task/list
     * uid:用户uid （选填）
     * student_no:用户student_no （选填）
     */
    override fun getTaskList(uid: String, student_no: String, date: String): TaskListModel {

        val url = ServiceTransfer.`$`().getBaseApi().buildUrl(URL_TASK_LIST)
        val params = ServiceTransfer.`$`().getBaseApi().getCommonParamsMap()
        if (!TextUtils.isEmpty(uid)) {
            params["uid"] = uid
        }
        if (!TextUtils.isEmpty(student_no)) {
            params["student_no"] = student_no
        }
        if (!TextUtils.isEmpty(date)) {
            params["date"] = date
        }
        val model = NetHelper.getInstance().doGet()
                .addHeader("Authorization", PassportManager.getInstance().getToken())
                .params(params)
                .url(url)
                .buildEvent()
                .execute(TaskListModel::class.java)
                .convertData<TaskListModel>() as TaskListModel
        return model
    }

    /**
     * 历史任务数据
     */
    override fun getCalendarTask(uid: String, student_no: String, date: String): CalendarTaskListModel {
        val url = ServiceTransfer.`$`().getBaseApi().buildUrl(URL_CALENDAR_TASK)
        val params = ServiceTransfer.`$`().getBaseApi().getCommonParamsMap()
        params["uid"] = uid
        params["student_no"] = student_no
        if (!TextUtils.isEmpty(date)) {
            params["date"] = date
        }
        val model = NetHelper.getInstance().doGet()
                .addHeader("Authorization", PassportManager.getInstance().getToken())
                .params(params)
                .url(url)
                .buildEvent()
                .execute(CalendarTaskListModel::class.java)
                .convertData<CalendarTaskListModel>() as CalendarTaskListModel
        return model
    }

}
