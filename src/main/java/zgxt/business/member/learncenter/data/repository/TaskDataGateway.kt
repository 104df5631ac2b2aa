/*
 * Forwards task queries to LearnCenterTaskApi through a stateless class. Each method passes uid
 * and student_no, plus date where it is taken, in that order, and returns the API's model
 * unchanged.
 */
package zgxt.business.member.learncenter.data.repository

import zgxt.business.member.learncenter.data.api.LearnCenterTaskApi
import zgxt.business.member.learncenter.data.model.CalendarTaskListModel
import zgxt.business.member.learncenter.data.model.TaskFinishDaysModel
import zgxt.business.member.learncenter.data.model.TaskListModel

class TaskDataGateway {

    fun loadTaskFinishDays(uid: String, student_no: String): TaskFinishDaysModel{
        return LearnCenterTaskApi.fetchTaskFinishDays(uid, student_no)
    }

    /**
     * loadTaskList and loadCalendarTaskList take identical arguments but reach different API calls
     * and result types.
     */
    fun loadTaskList(uid: String, student_no: String, date: String): TaskListModel{
        return LearnCenterTaskApi.fetchTaskList(uid, student_no, date)
    }

    fun loadCalendarTaskList(uid: String, student_no: String, date: String): CalendarTaskListModel{
        return LearnCenterTaskApi.fetchCalendarTaskList(uid, student_no, date)
    }
}
