/*
 * A Serializable holder of public string fields; file_size_str and upload_time stay text exactly
 * as received.
 */
package zgxt.business.member.learncenter.data.model;

import java.io.Serializable;

/** One learning-material file (PDF). */
public class LearnDataModel implements Serializable {
    public String file_name;
    public String file_url;
    public String file_icon;
    public String file_size_str;
    public String upload_time;
}
