/*
 * Serializable record of one list entry, with public fields for count, type, text, two links and a
 * title.
 */
package zgxt.business.member.learncenter.data.model;

import java.io.Serializable;

public class ApplyingEntity implements Serializable {

    public int times;
    public int type;
    public String text;
    public String jump_url;
    public String img_url;
    public String title;
}
