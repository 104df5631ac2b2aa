/*
 * Response model for a batch upload, holding the list of uploaded image entries carried in the
 * response data.
 */
package zgxt.business.usercenter.student.data.model;

import java.util.List;

import service.net.model.BaseModel;

public class BatchUploadEntity extends BaseModel<BatchUploadEntity> {

    private List<UploadEntity> img_list;

    public List<UploadEntity> getImg_list() {
        return img_list;
    }

    public void setImg_list(List<UploadEntity> img_list) {
        this.img_list = img_list;
    }

}
