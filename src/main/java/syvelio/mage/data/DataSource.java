package syvelio.mage.data;

public abstract class DataSource<T, S> {
}
