/*
 * Serializable, so an instance can be put in an Intent or Bundle extra; fields are public and also
 * have getters.
 */
package com.alvobex.passport.data.model;

import java.io.Serializable;

/**
 * A student of the account; isdefault 1 marks the current one.
 */
public class StudentsBean implements Serializable {
    public String id;
    public String name;
    public int isdefault;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIsdefault() {
        return isdefault;
    }
}
