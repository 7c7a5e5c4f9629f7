package syvelio.mage.store;

public class StateStore {
}
