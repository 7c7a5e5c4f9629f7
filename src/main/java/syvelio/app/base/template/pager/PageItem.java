package syvelio.app.base.template.pager;

/**
 * A page of a fragment pager ({@link PagerItem}) under the name the HW room's rank pages use.
 */
public class PageItem extends PagerItem {

    public PageItem(String className) {
        super(className);
    }
}
