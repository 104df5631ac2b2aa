/*
 * Converts a raw input into a typed result, such as a response stream.
 */
package com.baidu.searchbox.aps.net.http;

public interface ResponseParser<T, R> {

    public R parse(T t);
    
}
