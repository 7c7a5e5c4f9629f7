package com.cyvaza.truewords.cache;

import com.cyvaza.truewords.bean.TrueWordsBean;
import com.cyvaza.truewords.presenter.request.GetTrueWordsListPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of one true words list tab, which its adapter reads, and the page it asks for next
 * (GetTrueWordsListPresenter's counter). The detail page's events change one row in place.
 */
public class TrueWordsListCache implements GetTrueWordsListPresenter.PageCounter {

    private final int listType;
    private final List<TrueWordsBean> rows = new ArrayList<>();
    private int page = 1;
    private boolean hasMore = true;

    TrueWordsListCache(int listType) {
        this.listType = listType;
    }

    public void clear() {
        rows.clear();
        page = 1;
        hasMore = true;
    }

    public int getCount() {
        return rows.size();
    }

    public TrueWordsBean getItem(int position) {
        return rows.get(position);
    }

    public void removeAt(int position) {
        if (position >= 0 && position < rows.size()) {
            rows.remove(position);
            for (int i = position; i < rows.size(); i++) {
                rows.get(i).position = i;
            }
        }
    }

    /** The exposed answerer of a row: its name, avatar and kind of name. */
    public void updateExposed(TrueWordsBean bean) {
        if (bean.position >= 0 && bean.position < rows.size()) {
            TrueWordsBean row = rows.get(bean.position);
            row.setNickname(bean.getNickname());
            row.setAvatar(bean.getAvatar());
            row.setNameType(bean.getNameType());
        }
    }

    /** A like given on the detail page. */
    public void updateLikeCount(int position) {
        if (position >= 0 && position < rows.size() && !rows.get(position).isLiked()) {
            rows.get(position).setLiked(true);
            rows.get(position).setLikeCount(rows.get(position).getLikeCount() + 1);
        }
    }

    public void updateListenerCount(int position) {
        if (position >= 0 && position < rows.size()) {
            rows.get(position).setListenedCount(rows.get(position).getListenedCount() + 1);
        }
    }

    public void updateReviewCount(int position) {
        if (position >= 0 && position < rows.size()) {
            rows.get(position).setCommentCount(rows.get(position).getCommentCount() + 1);
        }
    }

    @Override
    public int getPage() {
        return page;
    }

    @Override
    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    @Override
    public void onPage(boolean first, List<TrueWordsBean> page, boolean hasMore) {
        if (first) {
            rows.clear();
        }
        for (TrueWordsBean row : page) {
            row.listType = listType;
            row.sourceType = listType;
            row.position = rows.size();
            rows.add(row);
        }
        this.page++;
        this.hasMore = hasMore;
    }
}
