package syvelio.mage.list;

public abstract class DataList<T, S> {
}
