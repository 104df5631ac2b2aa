/*
 * Share-list payload with public text and URL fields, handed to callers through BaseModel's
 * getData().
 */
package service.data.model;

import service.net.model.BaseModel;

public class ShareListModel extends BaseModel<ShareListModel>{
    public String title;
    public String desc;
    public String image_url;
    public String qr_url;
    public String gold_title;
    public String event_desc;

}
