package syvelio.mage.jump.builder;

import android.content.Context;

import com.cyvaza.libs.framework.util.SpmReporter;

/**
 * Opens a page by jump name, page code or page class as {@link JumpBuilder} does, under the name
 * some callers use; {@link #send(Context)} reports its name as a tracked event instead.
 */
public class EventTrackerSimple extends JumpBuilder {

    private final String eventName;

    public EventTrackerSimple(String name) {
        super(name);
        eventName = name;
    }

    public static EventTrackerSimple create(String eventName) {
        return new EventTrackerSimple(eventName);
    }

    /** Reports the event (its name as the event id) to the app's statistics. */
    public void send(Context context) {
        SpmReporter.reportCustomEvent(context, eventName, eventName, "{}");
    }
}
