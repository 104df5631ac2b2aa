/*
 * Immutable pair: both fields are final, set once in the constructor, and there are no setters.
 */
package component.event;

/**
 * 事件消息：事件id（type）及携带的数据。
 */
public class EventMessage {
    private final int type;
    /**
     * No null check is made, so data may be null.
     */
    private final Object data;

    public EventMessage(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
