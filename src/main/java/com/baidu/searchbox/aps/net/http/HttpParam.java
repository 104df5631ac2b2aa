/*
 * A name/value pair whose value may be any type; getValue renders it with toString and turns null
 * into an empty string, so such a param prints as name= in toString.
 */
package com.baidu.searchbox.aps.net.http;

import org.apache.http.NameValuePair;

public final class HttpParam<V> implements NameValuePair {

    public final String name;
    public final V value;

    public HttpParam(String name, V value) {
        super();
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getValue() {
        return value == null ? "" : value.toString();
    }

    @Override
    public String toString() {
        return new StringBuilder(getName()).append('=').append(getValue()).toString();
    }
}
