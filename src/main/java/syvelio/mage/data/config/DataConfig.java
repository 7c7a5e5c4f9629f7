package syvelio.mage.data.config;

/**
 * Paging settings of a list data class: the number of its first page and the number of items a
 * page holds. Every config name the list classes hand out extends this one.
 */
public class DataConfig {

    public static final int DEFAULT_START_PAGE = 1;
    public static final int DEFAULT_PAGE_SIZE = 20;

    private int startPage = DEFAULT_START_PAGE;
    private int pageSize = DEFAULT_PAGE_SIZE;
    private int mode;

    public void setStartPage(int startPage) {
        this.startPage = startPage;
    }

    public void setFirstPage(int firstPage) {
        setStartPage(firstPage);
    }

    public void setStartIndex(int startIndex) {
        setStartPage(startIndex);
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getStartPage() {
        return startPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getMode() {
        return mode;
    }
}
