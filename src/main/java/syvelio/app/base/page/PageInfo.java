package syvelio.app.base.page;

/**
 * The statistics identity of a screen: its page id, name and code, which the jump that opened it
 * hands on as extras (page_id, page_name, page_code).
 */
public class PageInfo {

    private final String pageId;
    private final String pageName;
    private final String pageCode;

    public PageInfo(String pageId, String pageName, String pageCode) {
        this.pageId = pageId == null ? "" : pageId;
        this.pageName = pageName == null ? "" : pageName;
        this.pageCode = pageCode == null ? this.pageId : pageCode;
    }

    public String getPageId() {
        return pageId;
    }

    public String getPageName() {
        return pageName;
    }

    public String getPageCode() {
        return pageCode;
    }
}
