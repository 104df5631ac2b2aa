/*
 * Serializable unit with id and name plus a checked flag.
 */
package zgxt.business.member.learncenter.data.model;

import java.io.Serializable;

public class UnitEntity implements Serializable {
    public boolean checked;
    public String id;//id
    public String name;//单元名称
}
