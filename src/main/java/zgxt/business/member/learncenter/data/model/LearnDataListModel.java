/*
 * Response model pairing a MaterialListModel with the user's info. Both fields are public yet also
 * have accessors, so direct field access and the getters reach the same values.
 */
package zgxt.business.member.learncenter.data.model;

import service.net.model.BaseModel;

public class LearnDataListModel extends BaseModel<LearnDataListModel> {

    public MaterialListModel material_list;
    public UserInfoModel user_info;

    public UserInfoModel getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoModel user_info) {
        this.user_info = user_info;
    }

    public MaterialListModel getMaterial_list() {
        return material_list;
    }

    public void setMaterial_list(MaterialListModel material_list) {
        this.material_list = material_list;
    }
}
