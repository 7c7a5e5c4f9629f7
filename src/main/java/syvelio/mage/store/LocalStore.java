package syvelio.mage.store;

public class LocalStore {
}
