package syvelio.mage.store;

public class MageStore {
}
