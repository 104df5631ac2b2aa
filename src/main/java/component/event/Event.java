/*
 * Typed view of an EventMessage: getData casts the stored payload to T without a check, so a wrong
 * T fails where the caller uses the value.
 */
package component.event;

/**
 * {@link EventHandler}接收的事件。
 */
public class Event<T> extends EventMessage {

    public Event(int type, T data) {
        super(type, data);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T getData() {
        return (T) super.getData();
    }
}
