/*
 * Holds two task lists, daily and weekly, in private fields behind getters and setters. Both stay
 * null until set. The setters store the given list itself without copying, so later changes to
 * that list show through the getters.
 */
package zgxt.business.member.learncenter.data.model;

import java.util.List;

import service.net.model.BaseModel;

public class TaskListModel extends BaseModel<TaskListModel> {
    private List<TaskModel> Daytask;

    public List<TaskModel> getDaytask() {
        return Daytask;
    }

    public void setDaytask(List<TaskModel> daytask) {
        Daytask = daytask;
    }

    public List<TaskModel> getWeektask() {
        return Weektask;
    }

    public void setWeektask(List<TaskModel> weektask) {
        Weektask = weektask;
    }

    private List<TaskModel> Weektask;
}
