/*
 * A response with two public string fields; task_count is text, not a number.
 */
package zgxt.business.member.learncenter.data.model;

import service.net.model.BaseModel;

/** task/task/total-finish-task: days with finished tasks. */
public class TaskFinishDaysModel extends BaseModel<TaskFinishDaysModel> {
    public String task_count;
    public String grade;
}
