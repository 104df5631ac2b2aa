/*
 * Model with a single string field holding a local file path.
 */
package zgxt.business.member.learncenter.data.model;

import service.net.model.BaseModel;

public class ShareImageModel extends BaseModel<ShareImageModel> {
    public String image_path;//文件本地路径
}
