package syvelio.mage.page;

/** The paged list of a template adapter's content rows (JY_TP_Adapter002A/F); see {@link syvelio.mage.paging.PageCounter}. */
public class PageCounter<T, S> extends syvelio.mage.paging.PageCounter<T, S> {
}
