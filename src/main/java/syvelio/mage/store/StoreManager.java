package syvelio.mage.store;

public class StoreManager {
}
