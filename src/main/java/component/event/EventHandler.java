/*
 * Single-method callback, so an implementation can be written as a lambda.
 */
package component.event;

/**
 * 事件处理：接收登记的事件id的{@link Event}。
 */
public interface EventHandler {

    void onEvent(Event event);
}
