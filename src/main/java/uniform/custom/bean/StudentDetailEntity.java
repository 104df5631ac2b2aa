/*
 * Serializable bean for one student entry. The number is kept as text, so leading zeros survive.
 */
package uniform.custom.bean;

import java.io.Serializable;

/**
 * A student of the account (number and name), as the invite dialog lists them.
 */
public class StudentDetailEntity implements Serializable {
    /**
     * Kept as a String: a student number is compared and shown, never used in arithmetic.
     */
    private String no;
    private String name;
    /** 1 for the account's default student. */
    private int isdefault;

    public int getIsdefault() {
        return isdefault;
    }

    public void setIsdefault(int isdefault) {
        this.isdefault = isdefault;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
