/*
 * Serializable navigation entry with a name, a url and a picture.
 */
package zgxt.business.member.learncenter.data.model;

import java.io.Serializable;

public class NavigationEntity implements Serializable {

    public String name;
    public String url;
    public String pic;
}
