package syvelio.app.base.template.pager;

/** A page of a fragment pager (the HN live lists' name for a {@link PagerItem}). */
public class FragmentPageInfo extends PagerItem {

    public FragmentPageInfo(String className) {
        super(className);
    }
}
