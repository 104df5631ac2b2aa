/*
 * Converts a decoded API result into a value of the task's type.
 */
package com.baidu.searchbox.aps.net;

import com.baidu.searchbox.aps.net.http.ApiResult;

public interface ResultParser<T> {
	T parse(ApiResult result);
}
