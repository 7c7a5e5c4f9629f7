package syvelio.mage.pages.beans;

/**
 * One page of the app: its id (the name it is registered under, or the class's simple name), the
 * class that shows it, and its title.
 */
public class Page {

    private final String pageId;
    private final String className;
    private final String title;

    public Page(String pageId, String className, String title) {
        this.pageId = pageId;
        this.className = className;
        this.title = title;
    }

    public String getPageId() {
        return pageId;
    }

    /** The page id as the link path that stats and jumps carry. */
    public String getPath() {
        return pageId;
    }

    public String getClassName() {
        return className;
    }

    public String getTargetClassName() {
        return className;
    }

    public String getTitle() {
        return title;
    }
}
