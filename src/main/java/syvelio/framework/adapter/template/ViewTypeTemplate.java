package syvelio.framework.adapter.template;

/** {@link ItemViewTypeProvider} under the name some screens use. */
public abstract class ViewTypeTemplate extends ItemViewTypeProvider {
}
