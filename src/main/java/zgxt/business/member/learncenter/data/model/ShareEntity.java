/*
 * Share target data with a picture lookup that falls back between two fields.
 */
package zgxt.business.member.learncenter.data.model;

import android.text.TextUtils;

import java.io.Serializable;

public class ShareEntity implements Serializable {
    public String share_name;//分享显示标题
    public String share_pic;//分享显示图片
    public String share_desc;//描述
    public String share_url;//分享的url
    public String pic_url;

    /**
     * Returns share_pic unless it is null or empty, then pic_url, which may itself be null.
     */
    public String getPicUrl() {
        if (TextUtils.isEmpty(share_pic)) {
            return pic_url;
        }
        return share_pic;
    }
}
