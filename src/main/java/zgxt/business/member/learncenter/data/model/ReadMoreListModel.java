/*
 * Response model pairing the user's info with one page of UnlockedFm entries and the paging fields
 * total, page and pageSize.
 */
package zgxt.business.member.learncenter.data.model;

import java.util.List;

import service.net.model.BaseModel;

public class ReadMoreListModel extends BaseModel<ReadMoreListModel> {

    public UserInfoModel user_info;
    public java.util.List<UnlockedFm> list; //注意是相同package的另一个源文件
    public int total;
    public int page;
    public int pageSize;

}
