/*
 * Singleton holding the rows of the search result list as SearchDataBean items, loaded from page 1
 * in pages of 50. It also keeps the adverts waiting to be placed and the user's tags. Adverts come
 * in through addAdverts, and mergeAdverts puts them among the rows at their own 1-based index.
 * Rows with sortType 4 are the line card, which addSectionHeader appends. Positions taken or
 * returned by the section header methods are list index plus 2. resetAll empties all three lists.
 */
package com.cyvaza.libs.search.v1.manager;

import syvelio.mage.data.ListDataManager;
import syvelio.mage.data.config.ListConfig;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.libs.framework.advert.beans.JYFAdvert;
import com.cyvaza.libs.framework.beans.UserTag;
import com.cyvaza.libs.search.v1.bean.SearchDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 在这里的列表中，保存了所有的列表item项：
 * 用户item，
 * 广告类型item
 * 标签栏item
 */
public class SearchDataManager extends ListDataManager<SearchDataBean, SearchDataManager> {

    private static SearchDataManager instance;

    /**
     * Kept by reference: setUserTags stores the given list itself and getUserTags hands it out, so
     * clearing it through either also clears the caller's list.
     */
    private List<UserTag> userTags = new ArrayList<>();

    /**
     * Adverts not yet merged. mergeAdverts removes each one it places; the rest wait for a later
     * call when the list is long enough.
     */
    private ArrayList<JYFAdvert> adverts = new ArrayList<>();

    public SearchDataManager() {
    }

    public List<UserTag> getUserTags() {
        return userTags;
    }

    public void setUserTags(List<UserTag> userTags) {
        this.userTags = userTags;
    }

    /**
     * A first page replaces the kept adverts; later pages add to them, duplicates included.
     */
    public void addAdverts(ArrayList<JYFAdvert> ads, boolean isFirstPage) {
        //首页的时候清空原有广告
        if (isFirstPage) {
            adverts.clear();
        }
        adverts.addAll(ads);
    }

    public ArrayList<JYFAdvert> getAdverts() {
        return adverts;
    }

    public static SearchDataManager getInstance() {
        if (instance == null) {
            instance = new SearchDataManager();
        }
        return instance;
    }

    @Override
    public ListConfig createConfig() {
        ListConfig builder = new ListConfig();
        builder.setStartPage(1);
        builder.setPageSize(50);
        return builder;
    }

    //根据uid，查找搜索列表用户，标记并返回索引
    public int selectUserIndex(String selectUid) {
        // Only the first matching row is marked with sortWeight 1 and returned. Rows with no uid
        // are skipped, and -1 means no match with nothing marked.
        for (int i = 0; i < size(); i++) {
            if (!StringUtil2.isEmpty(get(i).uid)) {
                if (get(i).uid.equals(selectUid)) {
                    get(i).sortWeight = 1;
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 获取第一个列表项
     */
    public SearchDataBean getFirstItem() {
        return get(0);
    }

    /**
     * 列表数据为空时，往{@link SearchDataManager}中添加一条空数据
     */
    public void addPlaceholderIfEmpty(boolean isLoggedIn, String userSex, int minAge) {
        // An empty list gets one blank row, so size() is 1 afterwards.
        if (dataList.isEmpty()) {
            //添加空占位数据
            SearchDataBean data = new SearchDataBean();
            add(data);
        }
    }

    /**
     * 清空结果集，item项
     */
    public void clearItems() {
        if (dataList != null) {
            dataList.clear();
        }
    }

    public void addSectionHeader(String title, boolean isLoggedIn) {
        SearchDataBean data = new SearchDataBean();
        data.sortType = 4;
        data.hasService = isLoggedIn;
        data.keyword = title;
        add(data);
    }

    /**
     * 线卡（sortType 4）：没有时加在列表末尾；showError 为 true 时线卡显示无结果提示
     */
    public void updateLineItem(String keyword, boolean showError) {
        // getSectionHeaderPosition adds 2, so subtracting 2 gives the line card's list index, or
        // -1 when there is none. Example: a card at row 7 gives 9, then 7. With no card, one is
        // appended with the keyword in logged-out state, and its new last index is used.
        int index = getSectionHeaderPosition() - 2;
        if (index < 0) {
            addSectionHeader(keyword, false);
            index = size() - 1;
        }
        get(index).showError = showError;
    }

    //判断是否有标签栏布局（当前始终返回false）
    public boolean hasTagSection() {
        for (int i = 0; i < size(); i++) {
        }
        return false;
    }

    /**
     * 获取标签栏的位置再加2；没有标签栏时为-1加2
     */
    public int getSectionHeaderPosition() {
        int headerIndex = -1;
        for (int i = 0; i < size(); i++) {
            if (get(i).sortType == 4) {
                headerIndex = i;
                break;
            }
        }
        return headerIndex + 2;
    }

    //判断指定位置，是否为标签栏的位置
    public boolean isSectionHeader(int position) {
        // Example: position 9 checks row 7. Positions of size()+2 or more return false without
        // reading a row.
        return (position - 2) < size() && get(position - 2).sortType == 4;
    }


    /**
     * 根据uid，查找搜索列表用户，返回，索引
     */
    public int indexOfUser(String uid) {

        for (int i = 0; i < size(); i++) {
            // uid is the receiver of equals, so it must not be null; rows with a null uid simply
            // do not match.
            if (uid.equals(get(i).uid)) {
                return i;
            }
        }
        return -1;
    }

    //合并广告操作
    public void mergeAdverts() {
        if (size() <= 0) {
            return;
        }
        //缓存已插入的广告，
        ArrayList<JYFAdvert> insertedAdverts = new ArrayList<>();
        if (adverts.size() > 0) {
            for (int i = 0; i < adverts.size(); i++) {
                JYFAdvert advert = adverts.get(i);
                SearchDataBean data = new SearchDataBean();
                data.sortType = 2;
                data.isAd = true;
                data.isAdvert = data.isAd;
                data.advert = advert;
                // That ad_server value gets sortType 3 instead of 2.
                if (data.advert.ad_server.equals("sdk_chuanshanjia")) {
                    data.sortType = 3;
                }

                //广告位置大于0且在列表范围内时插入，替换该位置已有的广告
                if (advert.index > 0 && advert.index - 1 < size()) {
                    // advert.index is 1-based: index k goes to row k-1, and only when k-1 is
                    // inside the current list, so index 0 or an index past the end stays kept. An
                    // advert row already at that spot is removed first, so the new one replaces it
                    // and the size stays the same; otherwise later rows move down one. Example:
                    // with 10 rows, index 3 lands at row 2.
                    if (get(advert.index - 1).isAd) {
                        remove(advert.index - 1);
                    }
                    getList().add(advert.index - 1, data);
                    insertedAdverts.add(advert);
                }
            }
            //移除已经适配进去的广告元素
            for (int i = 0; i < insertedAdverts.size(); i++) {
                // Placed adverts are dropped from the kept list, matched by ad_id, one removal per
                // placed advert.
                for (int j = 0; j < adverts.size(); j++) {
                    if (insertedAdverts.get(i).ad_id == adverts.get(j).ad_id) {
                        adverts.remove(j);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 重置所有
     */
    public void resetAll() {
        // Clears userTags in place, which also empties any list that was handed to setUserTags.
        clear();
        adverts.clear();
        userTags.clear();
    }

    /** A row that spans both columns: the section header ({@link #isSectionHeader}). */
    public boolean isFullSpan(int position) {
        return isSectionHeader(position);
    }

    /** A fresh start of the search list ({@link #resetAll}). */
    public void init() {
        resetAll();
    }

    /** The line card's place in the adapter ({@link #getSectionHeaderPosition}). */
    public int getLinePosition() {
        return getSectionHeaderPosition();
    }

    /** Keeps adverts to merge ({@link #addAdverts}). */
    public void insertAdverts(ArrayList<JYFAdvert> ads, boolean isFirstPage) {
        addAdverts(ads, isFirstPage);
    }

    /** Puts the kept adverts in their places among the rows ({@link #mergeAdverts}). */
    public void rearrangeItems() {
        mergeAdverts();
    }

    /** The first page came: its rows replace the old ones ({@link #clearItems}). */
    public void markPageLoaded() {
        clearItems();
    }
}
