/*
 * Response model holding a private list of CalendarTaskModel items, reachable only through its
 * getter and setter; the list stays null if never set.
 */
package zgxt.business.member.learncenter.data.model;

import java.util.List;

import service.net.model.BaseModel;

public class CalendarTaskListModel extends BaseModel<CalendarTaskListModel> {
    private List<CalendarTaskModel> list;

    public List<CalendarTaskModel> getList() {
        return list;
    }

    public void setList(List<CalendarTaskModel> list) {
        this.list = list;
    }
}
