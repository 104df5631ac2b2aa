/*
 * Keeps one process-wide registry that maps each event id to its listeners and the thread each one
 * wants. Every subscribe alias ends in subscribe with the main thread, and every unsubscribe alias
 * ends in unsubscribe. publish and its aliases take a snapshot of the listeners under the lock,
 * then deliver outside it. deliver adapts the message to whichever callback interface the listener
 * implements.
 */
package component.event;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 事件分发：按事件id登记监听（{@link EventListener}或{@link EventHandler}），发布的事件送达该id的每个监听。
 * 默认在主线程送达（在主线程发布时立即送达）；以{@link PerformThread#Async}登记的在后台线程送达。
 */
public class EventDispatcher {

    public enum PerformThread {
        Main, Async
    }

    private static final EventDispatcher INSTANCE = new EventDispatcher();
    /**
     * Per event id, holds listeners in insertion order, matched by equals and hashCode.
     */
    private final Map<Integer, Map<Object, PerformThread>> mListeners = new HashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * One background thread, so async deliveries run one at a time in the order they were queued.
     */
    private final ExecutorService mAsync = Executors.newSingleThreadExecutor();

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public synchronized void subscribe(int type, Object listener, PerformThread thread) {
        Map<Object, PerformThread> map = mListeners.get(type);
        if (map == null) {
            mListeners.put(type, map = new LinkedHashMap<>());
        }
        // Re-subscribing the same listener keeps its position but replaces its thread; for
        // example, subscribing with Main and then with Async leaves a single Async entry.
        map.put(listener, thread);
    }

    /**
     * This form and all its aliases always register for main-thread delivery; only the
     * three-argument form can choose Async.
     */
    public void subscribe(int type, Object listener) {
        subscribe(type, listener, PerformThread.Main);
    }

    public void register(int type, Object listener) {
        subscribe(type, listener);
    }

    public void addEventListener(int type, Object listener) {
        subscribe(type, listener);
    }

    public void addListener(int type, Object listener) {
        subscribe(type, listener);
    }

    public void addEventHandler(int type, Object listener) {
        subscribe(type, listener);
    }

    /**
     * Empty per-id maps are left in place; removing an unknown listener or id does nothing.
     */
    public synchronized void unsubscribe(int type, Object listener) {
        Map<Object, PerformThread> map = mListeners.get(type);
        if (map != null) {
            map.remove(listener);
        }
    }

    public void unregister(int type, Object listener) {
        unsubscribe(type, listener);
    }

    public void removeEventListener(int type, Object listener) {
        unsubscribe(type, listener);
    }

    public void removeListener(int type, Object listener) {
        unsubscribe(type, listener);
    }

    public void publish(final EventMessage message) {
        Map<Object, PerformThread> map;
        synchronized (this) {
            map = mListeners.get(message.getType());
            if (map == null) {
                return;
            }
            // Copying under the lock lets listeners subscribe or unsubscribe during delivery
            // without disturbing this loop; a listener removed mid-publish still receives this
            // event.
            map = new LinkedHashMap<>(map);
        }
        for (Map.Entry<Object, PerformThread> entry : map.entrySet()) {
            final Object listener = entry.getKey();
            Runnable deliver = new Runnable() {
                @Override
                public void run() {
                    deliver(listener, message);
                }
            };
            // Async entries always go to the background thread, even when publishing from the main
            // thread.
            if (entry.getValue() == PerformThread.Async) {
                mAsync.execute(deliver);
            } else if (Looper.myLooper() == Looper.getMainLooper()) {
                deliver.run();
            } else {
                mMainHandler.post(deliver);
            }
        }
    }

    /**
     * For an EventHandler, a plain EventMessage is wrapped in a new Event with the same type and
     * data.
     */
    private void deliver(Object listener, EventMessage message) {
        // EventListener is checked first, so an object implementing both interfaces gets only the
        // EventListener call, and an object implementing neither gets nothing.
        if (listener instanceof EventListener) {
            ((EventListener) listener).onEvent(message);
        } else if (listener instanceof EventHandler) {
            ((EventHandler) listener).onEvent(message instanceof Event ? (Event) message
                    : new Event(message.getType(), message.getData()));
        }
    }

    public void dispatch(EventMessage message) {
        publish(message);
    }

    public void post(EventMessage message) {
        publish(message);
    }

    public void sendEvent(EventMessage message) {
        publish(message);
    }
}
