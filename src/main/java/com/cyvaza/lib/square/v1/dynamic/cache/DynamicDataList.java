package com.cyvaza.lib.square.v1.dynamic.cache;

import syvelio.mage.data.config.DataConfig;
import syvelio.mage.data.BaseDataList;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.lib.square.v1.dynamic.bean.DynamicCommentBean;
import com.cyvaza.lib.square.v1.dynamic.bean.DynamicDataBean;

public class DynamicDataList extends BaseDataList<DynamicDataBean, DynamicDataList> {

    // 最后一个数据的 id
    protected String lastId = "0";

    // 偏移值
    protected int offset = 0;

    // 每页数据量
    protected int pageSize = 0;

    public String getLastId() {
        return lastId;
    }

    public int getOffset() {
        return offset;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * lastId takes the dynamicId of the entry at index size() - 1; with size() at 0 it falls back to
     * "0", the same value reset() uses.
     */
    public void updateLastId() {
        if (size() > 0) {
            lastId = get(size() - 1).dynamicId;
        } else {
            lastId = "0";
        }
    }

    /**
     * Only lastId and setPage(1) are touched; offset and pageSize keep their values.
     */
    public void reset() {
        lastId = "0";
        setPage(1);
    }

    /**
     * reset() runs before clear(), so lastId is "0" afterwards.
     */
    public void refresh() {
        reset();
        clear();
    }

    @Override
    public DataConfig createConfig() {
        DataConfig option = new DataConfig();
        option.setStartPage(1);
        return option;
    }

    /**
     * Returns the first matching index, or -1 when no entry has that id.
     */
    public int indexOfId(String dynamicId) {
        int index = -1;
        for (int i = 0; i < size(); i++) {
            if (!StringUtil2.isEmpty(get(i).dynamicId) && get(i).dynamicId.equals(dynamicId)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Unknown ids are ignored. likeCount moves by exactly one per call, so two calls with the same
     * flag count twice; likeState 1 means liked, 2 means unliked.
     */
    public void updateLike(String dynamicId, boolean isLike) {
        int index = indexOfId(dynamicId);
        if (index == -1) {
            return;
        }

        if (isLike) {
            get(index).likeCount += 1;
            get(index).likeState = 1;
        } else {
            get(index).likeCount -= 1;
            get(index).likeState = 2;
        }
    }

    /**
     * A non-null comment counts as an added comment, null as a removed one; only commentCount
     * changes, not any comment list.
     */
    public void updateComment(String dynamicId, DynamicCommentBean comment) {
        int index = indexOfId(dynamicId);
        if (index == -1) {
            return;
        }

        if (comment != null) {
            get(index).commentCount += 1;
        } else {
            get(index).commentCount -= 1;
        }
    }

    /**
     * Unknown ids are ignored; only the first entry with that id is passed to remove().
     */
    public void removeById(String dynamicId) {
        int index = indexOfId(dynamicId);
        if (index != -1) {
            remove(index);
        }
    }

    /** Removes the item at this index (the rows' name for remove(int)). */
    public DynamicDataBean removeAt(int index) {
        return remove(index);
    }

    /** removeAt, as the CSJ advert row calls it with its position. */
    public void removeById(int position) {
        if (position >= 0 && position < size()) {
            remove(position);
        }
    }

    /** Before a further page: the page moves on, so the parser appends instead of clearing. */
    public void prepareLoadMore() {
        nextPage();
    }

    public void clearItems() {
        clear();
    }

    public void appendList(java.util.Collection<? extends DynamicDataBean> items) {
        addAll(items);
    }
}
