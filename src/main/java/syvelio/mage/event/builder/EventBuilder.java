package syvelio.mage.event.builder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * An app event: a name and values, sent from an activity as a broadcast inside the app (action =
 * the event's name, the values as text extras).
 */
public class EventBuilder {

    private final String name;
    private final Bundle values = new Bundle();

    private EventBuilder(String name) {
        this.name = name;
    }

    public static EventBuilder create(String name) {
        return new EventBuilder(name);
    }

    public EventBuilder put(String key, Object value) {
        values.putString(key, value == null ? null : String.valueOf(value));
        return this;
    }

    public void send(Activity activity) {
        activity.sendBroadcast(new Intent(name).setPackage(activity.getPackageName()).putExtras(values));
    }
}
