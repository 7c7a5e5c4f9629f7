package syvelio.mage.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import syvelio.mage.data.config.DataConfig;

/**
 * A list of items loaded page by page. The subclass hands out its paging settings through one of
 * the create hooks (the first one that answers wins, otherwise page 1 with 20 items); the current
 * page starts at the start page, moves on with {@link #nextPage()} and goes back with
 * {@link #resetPage()} or {@link #clear()}.
 *
 * @param <T> item type
 * @param <S> the subclass itself
 */
public class ListDataManager<T, S> {

    protected List<T> dataList = new ArrayList<>();

    private DataConfig config;
    private Integer currentPage;
    private int totalCount;

    public DataConfig createConfig() {
        return null;
    }

    public DataConfig createPageConfig() {
        return null;
    }

    public DataConfig createPageModel() {
        return null;
    }

    public DataConfig createPagination() {
        return null;
    }

    /** The settings the subclass names; hooks of subclass names override this. */
    protected DataConfig onCreateConfig() {
        DataConfig c = createConfig();
        if (c == null) c = createPageConfig();
        if (c == null) c = createPageModel();
        if (c == null) c = createPagination();
        return c;
    }

    /** Builds the settings now rather than at first use (the contact list's model calls it). */
    public void init() {
        getConfig();
    }

    /** The paging state (current page, more pages), which this list keeps itself. */
    public ListDataManager<T, S> getPaging() {
        return this;
    }

    public DataConfig getConfig() {
        if (config == null) {
            config = onCreateConfig();
            if (config == null) {
                config = new DataConfig();
            }
        }
        return config;
    }

    // ---- items ----

    public T get(int index) {
        return dataList.get(index);
    }

    public T getItem(int index) {
        return get(index);
    }

    public int size() {
        return dataList.size();
    }

    public int getCount() {
        return size();
    }

    public int getSize() {
        return size();
    }

    public int getDataSize() {
        return size();
    }

    public int getDataCount() {
        return size();
    }

    public int getItemCount() {
        return size();
    }

    public boolean isEmpty() {
        return dataList.isEmpty();
    }

    public List<T> getList() {
        return dataList;
    }

    public List<T> getDataList() {
        return dataList;
    }

    public List<T> getItems() {
        return dataList;
    }

    public void add(T item) {
        dataList.add(item);
    }

    public void addItem(T item) {
        add(item);
    }

    public void addElement(T item) {
        add(item);
    }

    public void add(int index, T item) {
        dataList.add(index, item);
    }

    public void addItem(int index, T item) {
        add(index, item);
    }

    public void insert(int index, T item) {
        add(index, item);
    }

    public void insertItem(int index, T item) {
        add(index, item);
    }

    /** Appends a page of users ({@link #addAll}), under the name the search results call. */
    public void addUsers(Collection<? extends T> items) {
        addAll(items);
    }

    /** removeItem and getSize, under the names the search results call. */
    public T removeUser(int index) {
        return removeItem(index);
    }

    public int getUserCount() {
        return getSize();
    }

    /** addAll, under the name the visit list calls. */
    public void appendData(Collection<? extends T> items) {
        addAll(items);
    }

    /** Appends a loaded page; a null page adds nothing. */
    public void addAll(Collection<? extends T> items) {
        if (items != null) {
            dataList.addAll(items);
        }
    }

    /** addAll under the name the brush-past loader calls. */
    public void addList(Collection<? extends T> items) {
        addAll(items);
    }

    public void addData(Collection<? extends T> items) {
        addAll(items);
    }

    public void addItems(Collection<? extends T> items) {
        addAll(items);
    }

    /** One item at the end, as add (the charm record page's name). */
    public void addData(T item) {
        add(item);
    }

    /** addAll under the name the charm record page calls. */
    public void addDataList(Collection<? extends T> items) {
        addAll(items);
    }

    public T remove(int index) {
        return dataList.remove(index);
    }

    public T removeItem(int index) {
        return remove(index);
    }

    /** Drops every item and goes back to the start page. */
    public void clear() {
        dataList.clear();
        resetPage();
    }

    public void clearData() {
        clear();
    }

    /** As clear, without calling it: a list that overrides clear may call this for the base's work. */
    public void clearAll() {
        dataList.clear();
        resetPage();
    }

    public void removeAll() {
        clear();
    }

    public void reset() {
        clear();
    }

    /** Empties the list as its screen closes. */
    public void release() {
        clear();
    }

    // ---- paging ----

    public int getPage() {
        if (currentPage == null) {
            currentPage = getConfig().getStartPage();
        }
        return currentPage;
    }

    public int getCurrentPage() {
        return getPage();
    }

    public void setPage(int page) {
        currentPage = page;
    }

    public void setCurrentPage(int page) {
        setPage(page);
    }

    public void nextPage() {
        currentPage = getPage() + 1;
    }

    public void incrementPage() {
        nextPage();
    }

    private boolean hasMore = true;

    /** Whether pages beyond the loaded ones remain (true until a caller says otherwise). */
    public boolean hasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void resetPage() {
        currentPage = getConfig().getStartPage();
    }

    public boolean isFirstPage() {
        return getPage() == getConfig().getStartPage();
    }

    /** The page size, under the hot list's name. */
    public int getPageNum() {
        return getPageSize();
    }

    public int getPageSize() {
        return getConfig().getPageSize();
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
