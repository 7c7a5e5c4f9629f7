package syvelio.mage.datasource;

public abstract class MageDataList<T, S> {
}
