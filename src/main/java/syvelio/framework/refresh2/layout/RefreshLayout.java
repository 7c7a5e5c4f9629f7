package syvelio.framework.refresh2.layout;

/** {@link syvelio.framework.refresh2.api.RefreshLayout} under the name some list screens use. */
public interface RefreshLayout extends syvelio.framework.refresh2.api.RefreshLayout {
}
