package syvelio.mage.store;

public class KeyValueStore {
}
