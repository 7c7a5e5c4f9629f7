package com.cyvaza.search.behavior;

import com.cyvaza.search.beans.RankingBean;

import java.util.List;

/** Hears the users of the search tab's ranking strip. */
public interface RankingBehavior {
    void onListLoaded(List<RankingBean> listLoaded);
}
