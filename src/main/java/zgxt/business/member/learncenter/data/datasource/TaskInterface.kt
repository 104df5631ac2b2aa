/*
 * Declares three task queries keyed by uid and student_no, two also filtered by date.
 * TaskDataSource implements each as an authorized GET request that blocks until the response is
 * converted into the returned model.
 */
package zgxt.business.member.learncenter.data.datasource

import zgxt.business.member.learncenter.data.model.CalendarTaskListModel
import zgxt.business.member.learncenter.data.model.TaskFinishDaysModel
import zgxt.business.member.learncenter.data.model.TaskListModel

interface TaskInterface {

    /**
     * task/task/total-finish-task
     * 获取任务完成的天数
     */
    fun getTaskFinishDays(uid: String, student_no: String): TaskFinishDaysModel

    /**
     * 任务列表
     * task/task/list
     */
    fun getTaskList(uid: String, student_no: String, date: String): TaskListModel

    /**
     * Fetches calendar tasks; TaskDataSource always sends uid and student_no here but adds date
     * only when it is non-empty.
     */
    fun getCalendarTask(uid: String, student_no: String, date: String): CalendarTaskListModel

}
