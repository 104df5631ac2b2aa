/*
 * Account record with private fields and getter/setter pairs; BindAccountActivity reads tel from
 * it to show the current phone. uid is a long, so numeric ids beyond the int range are kept
 * intact. relName and name are separate strings, and pic is kept as a plain string.
 */
package com.alvobex.passport.data.model;

/**
 * The parent account of a user detail.
 */
public class UserInfoBean {
    private long uid;
    private String tel;
    private String relName;
    private String pic;
    private String name;
    private String userAccount;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getRelName() {
        return relName;
    }

    public void setRelName(String relName) {
        this.relName = relName;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }
}
