/*
 * Plain holder for the phone list; phone stays null until set or deserialised.
 */
package com.alvobex.passport.data.model;

import java.util.List;

/**
 * Frequent phone numbers, stored as JSON {"phone":[...]}.
 */
public class PhoneNum {
    private List<String> phone;

    public List<String> getPhone() {
        return phone;
    }

    public void setPhone(List<String> phone) {
        this.phone = phone;
    }
}
