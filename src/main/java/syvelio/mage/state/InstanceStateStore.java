package syvelio.mage.state;

import syvelio.mage.store.KeyValueStore;

/** Keeps a screen's state across its restarts, one space per screen class; see {@link KeyValueStore}. */
public class InstanceStateStore extends KeyValueStore {

    private static final InstanceStateStore INSTANCE = new InstanceStateStore();

    public static InstanceStateStore getInstance() {
        return INSTANCE;
    }
}
