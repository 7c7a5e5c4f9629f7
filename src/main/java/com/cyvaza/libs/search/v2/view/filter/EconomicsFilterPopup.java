/*
 * Shows the economic-conditions filter group (group 2) as a list and lets a server check decide
 * whether the "住房情况" and "买车情况" items are usable. bindData fills the adapter from the search
 * helper and starts that check; the callback edits the shared beans and refreshes the adapter. A
 * local pay-success receiver registered in the constructor repeats the check, and dismiss
 * unregisters it. Submit and reset both notify the callback, refresh the fragment and dismiss.
 */
package com.cyvaza.libs.search.v2.view.filter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.libs.framework.util.ToastUtil2;
import com.cyvaza.libs.search.R;
import com.cyvaza.libs.search.v2.adapter.SearchFilterAdapter;
import com.cyvaza.libs.search.v2.bean.SearchFilterBean;
import com.cyvaza.libs.search.v2.bean.SearchOptionBean;
import com.cyvaza.libs.search.v2.fragment.SearchResultBaseV2Fragment;
import com.cyvaza.libs.search.v2.helper.SearchLevelRequester;
import com.cyvaza.libs.search.v2.utils.SearchSpmUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 经济条件筛选窗口
 */
public class EconomicsFilterPopup extends FilterPopupBase {
    /**
     * Must stay without an initializer, because initView sets it during the base constructor and
     * an initializer would then reset it to null.
     */
    private SearchFilterAdapter adapter;

    /**
     * Registration follows super because payReceiver is only initialized after the base
     * constructor returns.
     */
    public EconomicsFilterPopup(SearchResultBaseV2Fragment fragment) {
        super(fragment);

        if (fragment != null && fragment.getActivity() != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.cyvaza.pay.success");
            LocalBroadcastManager.getInstance(fragment.getActivity()).registerReceiver(payReceiver, intentFilter);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lib_search_v2_economics_filer;
    }

    @Override
    protected void initView(SearchResultBaseV2Fragment fragment, View contentView) {
        RecyclerView recyclerView = contentView.findViewById(R.id.lib_search_economics_filter_recycler);

        recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getActivity()));
        adapter = new SearchFilterAdapter(fragment);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Passes the helper's own list to the adapter, so the later callback changes the rows in
     * place.
     */
    @Override
    protected void bindData(SearchResultBaseV2Fragment fragment) {
        // 绑定到筛选列表
        ArrayList<SearchFilterBean> searchFilterBeans = getFragment().getSearchHelper().getFilterGroup(2);
        adapter.setData(searchFilterBeans);
        adapter.notifyDataSetChanged();

        // 检查筛选项是否要做开关控制
        syncHouseCarStates(searchFilterBeans);
    }

    /**
     * 检查住房情况，买车情况栏目是否显示( false则置灰，true则可选 )
     */
    private void syncHouseCarStates(final ArrayList<SearchFilterBean> filterEntityList) {
        // Without a fragment or presenter no request is sent, and the two items keep their current
        // state.
        if (getFragment() == null || getFragment().getPresenter() == null)
            return;

        SearchLevelRequester requester = new SearchLevelRequester();
        requester.setLevelListener(new SearchLevelRequester.SearchLevelListener() {
            @Override
            public void onResult(boolean isCredibility) {
                for (int i = 0; i < filterEntityList.size(); i++) {
                    SearchFilterBean entity = filterEntityList.get(i);
                    // Both keys get the same result: expanded and every option's enabled flag
                    // follow it, so false greys out both items together.
                    if (entity.getKey().equals("住房情况") || entity.getKey().equals("买车情况")) {//判断住房情况，买车情况
                        entity.setExpanded(isCredibility);

                        List<SearchOptionBean> optionBeans = entity.getOptions();
                        for(int j = 0; j < optionBeans.size(); j++) {
                            optionBeans.get(j).setEnabled(isCredibility);
                        }
                    }
                }
                // Refresh after the response, since the beans changed after the first notify in
                // bindData.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorMess) {
                // An error only shows a toast, and the items stay as they were.
                ToastUtil2.showToast(getFragment().getContext(), errorMess);
            }
        });
        requester.requestSearchLevel(getFragment(), "1", getFragment().getKeyword(), "");
    }

    /**
     * Tracking runs first so it records the conditions being applied, and then the callback,
     * refresh and dismiss follow.
     */
    @Override
    protected void onSubmitClick(View v) {
        // SPM上报
        SearchSpmUtils.trackSearchEvent(getFragment().getActivity(), "3", getFragment().getPresenter().getSearchType(), getFragment().getSearchHelper().getFilterConditions(), getFragment().getSortBar().getCurrentSortType(),
                "33.25.810", "搜索.经济条件-完成");

        if (callback != null) {
            callback.onApplied();
        }

        notifyFilterChanged();
        dismiss();
    }

    /**
     * Clears group 2, deselects its three named filters, then notifies and refreshes so the
     * fragment reloads without them.
     */
    @Override
    protected void onResetClick(View v) {
        getFragment().getSearchHelper().clearFilterGroup(2);
        resetFilterStates();

        if (callback != null) {
            callback.onApplied();
        }

        notifyFilterChanged();
        dismiss();
    }

    /**
     * Unregistering here ends pay-success handling for this instance, because registration only
     * happens in the constructor.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (getFragment() != null && getFragment().getActivity() != null) {
            LocalBroadcastManager.getInstance(getFragment().getActivity()).unregisterReceiver(payReceiver);
        }
    }

    private void resetFilterStates() {
        getFragment().getSearchHelper().setFilterSelected("收入范围", false);
        getFragment().getSearchHelper().setFilterSelected("住房情况", false);
        getFragment().getSearchHelper().setFilterSelected("买车情况", false);
    }

    /**
     * On a pay-success broadcast, re-reads group 2 and runs the house/car check again, so those
     * items can become selectable without reopening the popup.
     */
    private BroadcastReceiver payReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            String action = intent.getAction();
            if ("com.cyvaza.pay.success".equals(action)) {
                // 支付成功后，去刷新状态
                ArrayList<SearchFilterBean> searchFilterBeans = getFragment().getSearchHelper().getFilterGroup(2);
                syncHouseCarStates(searchFilterBeans);
            }
        }
    };
}
