/*
 * Serializable user summary whose is_vip and is_yellow flags are strings.
 */
package zgxt.business.member.learncenter.data.model;

import java.io.Serializable;

public class UserInfoEntity implements Serializable {
    public String uid;
    public String name;
    public String pic;
    public String is_vip;
    public String is_yellow;
}
