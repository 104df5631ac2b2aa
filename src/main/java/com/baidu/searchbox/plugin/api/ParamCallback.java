/*
 * An ErrorCallback that also carries a public, mutable argument array, initially null.
 */
package com.baidu.searchbox.plugin.api;

public abstract class ParamCallback implements ErrorCallback {
    public Object[] args = null;
}
