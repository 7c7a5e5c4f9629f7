package com.cyvaza.libs.search.v1.miss.callback;

import syvelio.mage.data.ListDataManager;
import syvelio.mage.data.paging.PageConfig;

import com.cyvaza.libs.search.v1.miss.bean.BrushPastBean;

/**
 * 数据管理类
 *
 */
public class BrushPastDataManager extends ListDataManager<BrushPastBean, BrushPastDataManager> {
    public BrushPastDataManager() {
        clear();
    }

    @Override
    public PageConfig createPageConfig() {
        PageConfig conf = new PageConfig();
        // insertAdverts treats page 1 as the first page, so paging must start at 1.
        conf.setStartPage(1);
        return conf;
    }

    /**
     * The loader marks a row's kind in type (the recommend header TYPE_LIVE); the list shows it by
     * itemType, so an added row takes its type as its item type.
     */
    @Override
    public void add(BrushPastBean item) {
        item.itemType = item.type;
        super.add(item);
    }

    public int findPositionByUid(String targetUid) {
        for (int p = 0; p < size(); p++) {
            // Rows with a null uid (such as adverts) never match. A match is marked as liked.
            if (get(p).uid != null && get(p).uid.equals(targetUid)) {
                get(p).likeStatus = 1;
                // the row shows its like state from sortWeight (is_like), as the nearby list's does
                get(p).sortWeight = get(p).likeStatus;
                return p;
            }
        }
        return -1;
    }

    /**
     * 没有可显示的用户时删除头部项
     */
    public boolean removeLonelyAdvert() {
        int dataCount = 0;
        int advertPosition = -1;

        boolean isRemove = false;
        for (int i = 0; i < size(); i++) {

            if (get(i).itemType == 1) {
                advertPosition = i;

            } else if (get(i).itemType == 0) {
                if (get(i).isDisplayed) {
                    dataCount++;
                }
            }
        }

        // Removes the last itemType 1 row found when no itemType 0 row is displayed. Returns true
        // only if it removed one.
        if (dataCount <= 0 && advertPosition != -1) {
            remove(advertPosition);
            isRemove = true;
        }

        return isRemove;
    }
}
