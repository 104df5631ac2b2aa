/*
 * Contract for navigating from a context to a page addressed by a uri string.
 */
package service.interfaces;

import android.content.Context;

/**
 * 路由：按 uri 跳转
 */
public interface IRouter {
    void route(Context context, String uri);
}
