/*
 * Holds the sentence text in one private field, which its getter and setter pass through
 * unchanged.
 */
package zgxt.business.member.synchron.maintab.data.model;

import service.net.model.BaseModel;

/**
 * One nice sentence.
 */
public class ExtractModel extends BaseModel<ExtractModel> {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
