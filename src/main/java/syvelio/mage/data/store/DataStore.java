package syvelio.mage.data.store;

public class DataStore {
}
