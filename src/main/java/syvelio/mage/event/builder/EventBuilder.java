package syvelio.mage.event.builder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import syvelio.mage.jump.JumpRoutes;

/**
 * An app event: a name and values, sent from an activity. The name is a jump name of the route
 * table: sending opens that page with the values as text extras (a name the table lacks opens
 * nothing).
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
        Intent intent = JumpRoutes.intent(activity, name);
        if (intent != null) {
            JumpRoutes.start(activity, intent.putExtras(values));
        }
    }
}
