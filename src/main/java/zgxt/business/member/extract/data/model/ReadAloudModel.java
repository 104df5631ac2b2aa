/*
 * A response with just the public id field and no getter, so callers read the field directly.
 */
package zgxt.business.member.extract.data.model;

import service.net.model.BaseModel;

/**
 * Answer of writing/practice-writing/add|update for a read-aloud recording: the record's id.
 */
public class ReadAloudModel extends BaseModel<ReadAloudModel> {
    public String id;
}
