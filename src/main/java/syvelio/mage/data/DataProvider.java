package syvelio.mage.data;

public abstract class DataProvider<T, S> {
}
