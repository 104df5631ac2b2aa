/*
 * A response with one public field; getId returns that same id, so either way of reading it gives
 * the same value.
 */
package zgxt.business.member.extract.data.model;

import service.net.model.BaseModel;

/**
 * Answer of v2/practice-writing/add|update: the id of the saved practice writing.
 */
public class PracticeWritingAddModel extends BaseModel<PracticeWritingAddModel> {
    public String id;

    public String getId() {
        return id;
    }
}
