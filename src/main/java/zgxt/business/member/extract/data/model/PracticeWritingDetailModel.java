/*
 * A response holder whose public fields and matching getters give back identical values. The
 * getters add no null handling or defaults, so a field missing from the response reads as null.
 */
package zgxt.business.member.extract.data.model;

import java.util.List;

import service.net.model.BaseModel;

/**
 * One practice writing (v2/practice-writing/detail), loaded to edit it. is_public: "1" public,
 * "2" only me.
 */
public class PracticeWritingDetailModel extends BaseModel<PracticeWritingDetailModel> {
    public String bea_article_name;
    public String name;
    public String content;
    public String is_public;
    /**
     * This is null when the response has no pictures; getImg_url returns this same list object,
     * not a copy.
     */
    public List<String> img_url;

    public String getBea_article_name() {
        return bea_article_name;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getIs_public() {
        return is_public;
    }

    public List<String> getImg_url() {
        return img_url;
    }
}
