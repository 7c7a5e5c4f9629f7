/*
 * Shared base for the true-words list tabs. It adds an item animator and an AnswerListHelper that
 * records item exposures while visible and flushes them on pause. Paging goes through loadData,
 * and the first page through loadInitialData. Both are empty by default, so each subclass chooses
 * what to request.
 */
package com.cyvaza.truewords.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.cyvaza.templates.list.list002.JY_TP_List002F;
import com.cyvaza.truewords.bean.TrueWordsBean;
import com.cyvaza.truewords.helper.AnswerListHelper;
import com.cyvaza.utils.JY_RecyclerViewItemAnimator;

public abstract class TrueWordsListFragment extends JY_TP_List002F{

    private AnswerListHelper presenter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The helper is created only here, so onItemExposed and onPause work only after the view
        // has been created.
        presenter = new AnswerListHelper();

        getRecyclerView().setItemAnimator(new JY_RecyclerViewItemAnimator());
    }

    public void onItemExposed(TrueWordsBean trueWordsBean, int position) {
        presenter.exposeItem(trueWordsBean, position, TrueWordsListFragment.this);
    }

    /** The list scrolled to its end: the next page (loadData; the recommend tab's onReload). */
    @Override
    public void onLoadMore() {
        loadData();
    }

    /**
     * Unless overridden, loadData defers to onReload, which does nothing here.
     */
    public void loadData() {
        onReload();
    }

    public void onReload() {
    }

    /** The tab's first page, from initData2. */
    public void loadInitialData() {
    }

    @Override
    public void initData2() {
        loadInitialData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pending exposures are flushed on every pause, so they are handed on whenever the list
        // leaves the screen.
        presenter.flushExposure(TrueWordsListFragment.this);
    }
}
