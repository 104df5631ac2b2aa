/*
 * One audio class entry. Progress and duration are stored both as int and as display strings, and
 * status as an int with status_str beside it. playing is a boolean that starts false.
 */
package zgxt.business.member.learncenter.data.model;

import java.io.Serializable;

public class FmClassListBean implements Serializable {

    public String audio_id;
    public int progress;
    public String title;
    public String progress_str;
    public int duration;
    public String duration_str;
    public String status_str;
    public int status;
    public String kid;
    public boolean playing;
    public String id;
}
