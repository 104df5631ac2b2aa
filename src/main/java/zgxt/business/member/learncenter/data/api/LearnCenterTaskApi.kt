package zgxt.business.member.learncenter.data.api

import android.text.TextUtils
import component.net.NetHelper
import service.interfaces.ServiceTransfer
import service.net.util.convertData
import service.passport.PassportManager
import zgxt.business.member.learncenter.data.model.CalendarTaskListModel
import zgxt.business.member.learncenter.data.model.TaskFinishDaysModel
import zgxt.business.member.learncenter.data.model.TaskListModel

object LearnCenterTaskApi {

    /**
     * 任务完成天数统计
     */
    fun fetchTaskFinishDays(uid: String, studentNo: String): TaskFinishDaysModel {
        val baseUrl = ServiceTransfer.`$`().baseApi.buildUrl("task/task/total-finish-task")
        val params = ServiceTransfer.`$`().baseApi.commonParamsMap
        if (!TextUtils.isEmpty(uid))
            params["uid"] = uid
        if (!TextUtils.isEmpty(studentNo))
            params["student_no"] = studentNo
        val model = NetHelper.getInstance().doGet()
                .addHeader("Authorization", PassportManager.getInstance().authorizationHeader)
                .params(params)
                .url(baseUrl)
                .buildEvent()
                .execute(TaskFinishDaysModel::class.java)
        return model.convertData()
    }

    /**
     * 获取指定日期的任务列表
     */
    fun fetchTaskList(uid: String, studentNo: String, date: String): TaskListModel {
        val baseUrl = ServiceTransfer.`$`().baseApi.buildUrl("task/task/list")
        val params = ServiceTransfer.`$`().baseApi.commonParamsMap
        if (!TextUtils.isEmpty(uid))
            params["uid"] = uid
        if (!TextUtils.isEmpty(studentNo))
            params["student_no"] = studentNo
        if (!TextUtils.isEmpty(date))
            params["date"] = date
        val model = NetHelper.getInstance().doGet()
                .addHeader("Authorization", PassportManager.getInstance().authorizationHeader)
                .params(params)
                .url(baseUrl)
                .buildEvent()
                .execute(TaskListModel::class.java)
        return model.convertData()
    }

    /**
     * 获取日历任务列表
     */
    fun fetchCalendarTaskList(uid: String, studentNo: String, date: String): CalendarTaskListModel {
        val baseUrl = ServiceTransfer.`$`().baseApi.buildUrl("task/task/get-user-calendar-task")
        val params = ServiceTransfer.`$`().baseApi.commonParamsMap
        params["uid"] = uid
        params["student_no"] = studentNo
        if (!TextUtils.isEmpty(date))
            params["date"] = date
        val model = NetHelper.getInstance().doGet()
                .addHeader("Authorization", PassportManager.getInstance().authorizationHeader)
                .params(params)
                .url(baseUrl)
                .buildEvent()
                .execute(CalendarTaskListModel::class.java)
        return model.convertData()
    }
}
