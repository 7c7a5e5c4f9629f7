package syvelio.mage.data.store;

import syvelio.mage.store.KeyValueStore;

/** A key-value store that a list data class keeps its data in; see {@link KeyValueStore}. */
public class DataStore extends KeyValueStore {
}
