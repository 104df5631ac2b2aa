/*
 * Forwards each TaskInterface query to TaskDataSource and returns its model unchanged, and every
 * call identifies the user by both uid and student_no.
 */
package zgxt.business.member.learncenter.data.reposity

import zgxt.business.member.learncenter.data.datasource.TaskDataSource
import zgxt.business.member.learncenter.data.datasource.TaskInterface
import zgxt.business.member.learncenter.data.model.CalendarTaskListModel
import zgxt.business.member.learncenter.data.model.TaskFinishDaysModel
import zgxt.business.member.learncenter.data.model.TaskListModel

class TaskRepository : TaskInterface {
    override fun getTaskFinishDays(uid: String, student_no: String): TaskFinishDaysModel {
        return TaskDataSource.getTaskFinishDays(uid, student_no)
    }

    /**
     * date is passed as a plain string with no parsing or validation here, so its format is
     * whatever TaskDataSource expects.
     */
    override fun getTaskList(uid: String, student_no: String, date: String): TaskListModel {
        return TaskDataSource.getTaskList(uid, student_no, date)
    }

    override fun getCalendarTask(uid: String, student_no: String, date: String): CalendarTaskListModel {
        return TaskDataSource.getCalendarTask(uid, student_no, date)
    }
}
