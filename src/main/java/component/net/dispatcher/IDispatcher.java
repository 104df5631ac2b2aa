/*
 * Lets the request runner ask a built request which thread its callbacks should run on.
 */
package component.net.dispatcher;

/**
 * 已构造的请求。isLocal()为true时在请求线程回调，否则在主线程回调。
 */
public interface IDispatcher {

    boolean isLocal();
}
