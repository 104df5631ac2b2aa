package component.event;

/**
 * {@link EventHandler}接收的事件。
 */
public class Event extends EventMessage {

    public Event(int type, Object data) {
        super(type, data);
    }
}
