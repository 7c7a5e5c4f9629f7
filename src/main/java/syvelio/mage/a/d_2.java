package syvelio.mage.a;

public abstract class d_2<T, S> {
}
