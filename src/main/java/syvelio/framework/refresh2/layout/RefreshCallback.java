package syvelio.framework.refresh2.layout;

/** {@link syvelio.framework.refresh2.api.RefreshCallback} under the name some list screens use. */
public interface RefreshCallback extends syvelio.framework.refresh2.api.RefreshCallback {
}
