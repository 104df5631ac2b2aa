/*
 * Checks that the shared event dispatcher delivers a published message only to the listeners and
 * handlers registered under that message's id. Listeners under other ids, and listeners removed
 * before publishing, must receive nothing. The test registers on the singleton from getInstance,
 * so it removes everything it added at the end; otherwise later publishes to 101 or 102 in the
 * same run would still reach these objects.
 */
package component.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventDispatcherTest {

    /**
     * Keeps the data of each message it receives, in arrival order, so a test can count deliveries
     * and compare payloads.
     */
    static class Recorder implements EventListener {
        final List<Object> received = new ArrayList<>();

        @Override
        public void onEvent(EventMessage event) {
            received.add(event.getData());
        }
    }

    @Test
    public void eventReachesRegisteredListenersOfItsIdOnly() {
        Recorder registered = new Recorder();
        Recorder otherId = new Recorder();
        Recorder unregistered = new Recorder();
        final List<Event> handled = new ArrayList<>();
        EventHandler handler = new EventHandler() {
            @Override
            public void onEvent(Event event) {
                handled.add(event);
            }
        };
        EventDispatcher dispatcher = EventDispatcher.getInstance();
        dispatcher.register(101, registered);
        dispatcher.addEventHandler(101, handler);
        dispatcher.register(102, otherId);
        // Registered and then removed under the same id before publishing, so it must see nothing.
        // This checks that unregister really takes effect, not merely that a listener was never
        // added.
        dispatcher.register(101, unregistered);
        dispatcher.unregister(101, unregistered);

        dispatcher.publish(new EventMessage(101, "payload"));

        // The assertions follow publish with no waiting, so the test expects delivery to have
        // finished on the calling thread by the time publish returns.
        assertEquals(1, registered.received.size());
        assertEquals("payload", registered.received.get(0));
        assertEquals(101, handled.get(0).getType());
        assertTrue(otherId.received.isEmpty());
        assertTrue(unregistered.received.isEmpty());
        dispatcher.unregister(101, registered);
        dispatcher.unregister(101, handler);
        dispatcher.unregister(102, otherId);
    }
}
