/*
 * A Serializable wrapper around one list of LearnDataModel entries, which may be null.
 */
package zgxt.business.member.learncenter.data.model;

import java.io.Serializable;
import java.util.List;

/** The learning materials of a lecture. */
public class MaterialListModel implements Serializable {
    public List<LearnDataModel> list;
}
