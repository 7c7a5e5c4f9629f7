/*
 * Shows the personal-info filter group (group 0) as a list backed by the search helper's beans.
 * Submit reports an SPM event, refreshes the fragment, notifies the callback and dismisses; reset
 * first clears group 0 and deselects its five named filters. Unlike the other filter popups, it
 * refreshes before calling the callback.
 */
package com.cyvaza.libs.search.v2.view.filter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.libs.search.R;
import com.cyvaza.libs.search.v2.adapter.SearchFilterAdapter;
import com.cyvaza.libs.search.v2.bean.SearchFilterBean;
import com.cyvaza.libs.search.v2.fragment.SearchResultBaseV2Fragment;
import com.cyvaza.libs.search.v2.utils.SearchSpmUtils;

import java.util.ArrayList;

/**
 * 个人信息筛选弹窗
 */
public class PersonalInfoFilterPopup extends FilterPopupBase {
    /**
     * Must stay without an initializer, because initView sets it during the base constructor and
     * an initializer would reset it to null afterwards.
     */
    private SearchFilterAdapter adapter;

    public PersonalInfoFilterPopup(SearchResultBaseV2Fragment fragment) {
        super(fragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lib_search_v2_personal_info_filer;
    }

    @Override
    protected void initView(SearchResultBaseV2Fragment fragment, View contentView) {
        RecyclerView recyclerView = contentView.findViewById(R.id.lib_search_personal_info_filter_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getActivity()));
        adapter = new SearchFilterAdapter(fragment);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Binds the helper's group-0 list directly, so the rows show the helper's live selection
     * state.
     */
    @Override
    protected void bindData(SearchResultBaseV2Fragment fragment) {
        // 绑定到筛选列表
        ArrayList<SearchFilterBean> searchFilterBeans = getFragment().getSearchHelper().getFilterGroup(0);
        adapter.setData(searchFilterBeans);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onResetClick(View v) {
        // Clearing the group and deselecting the named filters both happen before the refresh, so
        // the reloaded results no longer use them.
        getFragment().getSearchHelper().clearFilterGroup(0);
        resetFilterStates();

        notifyFilterChanged();

        if (callback != null) {
            callback.onApplied();
        }

        dismiss();
    }

    @Override
    protected void onSubmitClick(View v) {
        // SPM上报
        SearchSpmUtils.trackSearchEvent(getFragment().getActivity(), "3", getFragment().getPresenter().getSearchType(), getFragment().getSearchHelper().getFilterConditions(), getFragment().getSortBar().getCurrentSortType(),
                "33.25.808", "搜索.个人信息-完成");

        notifyFilterChanged();

        if (callback != null) {
            callback.onApplied();
        }

        dismiss();
    }

    private void resetFilterStates() {
        getFragment().getSearchHelper().setFilterSelected("年龄", false);
        getFragment().getSearchHelper().setFilterSelected("身高", false);
        getFragment().getSearchHelper().setFilterSelected("学历", false);
        getFragment().getSearchHelper().setFilterSelected("婚姻", false);
        getFragment().getSearchHelper().setFilterSelected("子女", false);
    }
}
