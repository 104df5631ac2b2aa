/* Stand-in for the live-class SDK's InnerUidBean (not served): a user online in the room. */
package com.lanberio.bean;

public class InnerUidBean {
    public String uid;
    public String name;
    public int roleType;

    public InnerUidBean(String uid, String name, int roleType) {
        this.uid = uid;
        this.name = name;
        this.roleType = roleType;
    }
}
