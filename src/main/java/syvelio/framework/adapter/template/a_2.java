package syvelio.framework.adapter.template;

/** An {@link ItemViewTypeProvider} whose view type of a position is c(position). */
public abstract class a_2 extends ItemViewTypeProvider {

    public abstract int c(int position);

    @Override
    public int getItemType(int position) {
        return c(position);
    }
}
