/*
 * Plain holder of one unit test paper's fields with no logic of its own; each getter returns the
 * stored value unchanged.
 */
package zgxt.business.member.synchron.maintab.data.model;

import service.net.model.BaseModel;

/**
 * A unit test paper: status 1 opens detail_url, otherwise tips_msg is shown.
 */
public class UnitTestDetailModel extends BaseModel<UnitTestDetailModel> {

    /**
     * An int, so a paper whose status was never set reads 0.
     */
    private int status;
    private String title;
    /**
     * Kept as a String; nothing here checks that it is a well-formed address.
     */
    private String detail_url;
    private String file_icon;
    private String tips_msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    public String getFile_icon() {
        return file_icon;
    }

    public void setFile_icon(String file_icon) {
        this.file_icon = file_icon;
    }

    public String getTips_msg() {
        return tips_msg;
    }

    public void setTips_msg(String tips_msg) {
        this.tips_msg = tips_msg;
    }
}
