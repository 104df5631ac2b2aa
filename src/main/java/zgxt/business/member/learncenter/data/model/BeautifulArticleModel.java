/*
 * One article record with name, count, picture list, id and type; is_vip is kept as a String
 * rather than a number.
 */
package zgxt.business.member.learncenter.data.model;

import java.util.List;

import service.net.model.BaseModel;

public class BeautifulArticleModel extends BaseModel<BeautifulArticleModel> {
    public String name;
    public String num;
    public List<String> pic;
    public String id;
    public String type;
    public String is_vip;
}
