/*
 * Counterpart of EventHandler that takes an EventMessage, with its type and data, instead of an
 * Event.
 */
package component.event;

/**
 * 事件监听：接收登记的事件id的{@link EventMessage}。
 */
public interface EventListener {

    void onEvent(EventMessage event);
}
