package com.cyvaza.libs.search.v2.adapter2;

import com.cyvaza.libs.search.v2.bean.SearchResultBean;
import com.cyvaza.libs.search.v2.common.JYSearchViewModel;
import com.cyvaza.libs.search.v2.fragment.SearchResultBaseV2Fragment;

import java.util.List;

import syvelio.mage.data.ListDataManager;

/**
 * The search result list's rows as the adapter shows them (the view model's last list), with the
 * paging state of the search: the page asked for next, the list it continues (lastPosition: 0 the
 * search list, 1 "你在找TA") and the sort type.
 */
public class SearchResultMainAdapter extends ListDataManager<SearchResultBean, SearchResultMainAdapter> {

    private int lastPosition;
    private int sortType = 1;

    public void setItems(List<SearchResultBean> items) {
        addAll(items);
    }

    public int getPageIndex() {
        return getPage();
    }

    public int getLastPosition() {
        return lastPosition;
    }

    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    /** A page has come in: the next load asks for the page after it. */
    public void loadMoreComplete() {
        nextPage();
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    /** Takes the advert row at this place out of the view model's list (a closed advert). */
    public void removeAdvert(SearchResultBaseV2Fragment fragment, int position) {
        if (position < 0 || position >= size()) {
            return;
        }
        SearchResultBean item = getItem(position);
        JYSearchViewModel viewModel = fragment.getViewModel();
        if (viewModel.getHeaderBean() == item) {
            viewModel.setHeaderBean(null);
        } else if (viewModel.getAdvertBean() == item) {
            viewModel.setAdvertBean(null);
        } else if (item.isAd) {
            viewModel.getAdverts().remove(item.getAdvert());
        }
        viewModel.refresh();
    }
}
