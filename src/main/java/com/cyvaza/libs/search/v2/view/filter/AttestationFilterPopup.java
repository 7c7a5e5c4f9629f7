/*
 * Shows the platform-certification filter group (group 3) as a list and changes its items from two
 * server checks. bindData fills the adapter from the search helper, then starts one request that
 * enables or greys out the "诚信会员" item and another that may hide "信用等级"; each callback edits the
 * shared beans and refreshes the adapter. A local pay-success receiver is registered in the
 * constructor and re-runs the member check, and dismiss unregisters it. Submit and reset both end
 * by notifying the callback, refreshing the fragment and dismissing.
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
 * 平台认证筛选窗口
 */
public class AttestationFilterPopup extends FilterPopupBase {
    /**
     * Must stay without an initializer: initView assigns it while the base constructor runs, and
     * an initializer here would run afterwards and reset it to null.
     */
    private SearchFilterAdapter adapter;

    /**
     * The base constructor has already run initView and bindData by the time the registration
     * below happens, and payReceiver is only set once super returns, so the registration has to
     * stay after super.
     */
    public AttestationFilterPopup(SearchResultBaseV2Fragment fragment) {
        super(fragment);

        if (fragment != null && fragment.getActivity() != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.cyvaza.pay.success");
            LocalBroadcastManager.getInstance(fragment.getActivity()).registerReceiver(payReceiver, intentFilter);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lib_search_v2_attestation_filer;
    }

    @Override
    protected void initView(SearchResultBaseV2Fragment fragment, View contentView) {
        RecyclerView recyclerView = contentView.findViewById(R.id.lib_search_attestation_filter_recycler);

        // On this early return the adapter stays null.
        if (fragment == null || fragment.getActivity() == null)
            return;

        recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getActivity()));
        adapter = new SearchFilterAdapter(fragment);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The adapter is given the helper's own list, so the async callbacks below change the same
     * objects the rows show.
     */
    @Override
    protected void bindData(SearchResultBaseV2Fragment fragment) {
        // 绑定到筛选列表
        ArrayList<SearchFilterBean> searchFilterBeans = getFragment().getSearchHelper().getFilterGroup(3);
        adapter.setData(searchFilterBeans);
        adapter.notifyDataSetChanged();

        // 去服务端检测诚信会员是否显示
        syncTrustedMembers(searchFilterBeans);

        // 处理信用等级的显示
        clearCreditLevel(searchFilterBeans);
    }

    /**
     * 检查诚信会员是否显示( false则置灰，true则可选 )
     */
    private void syncTrustedMembers(final ArrayList<SearchFilterBean> filterEntityList) {
        // Without a presenter no request is sent and the member item keeps its current state.
        if (getFragment() == null || getFragment().getPresenter() == null)
            return;

        SearchLevelRequester requester = new SearchLevelRequester();
        requester.setLevelListener(new SearchLevelRequester.SearchLevelListener() {
            @Override
            public void onResult(boolean isCredibility) {
                // Every entry keyed "诚信会员" gets the result for both its expanded flag and each
                // option's enabled flag, so a false result greys out all its options.
                for (int i = 0; i < filterEntityList.size(); i++) {
                    SearchFilterBean entity = filterEntityList.get(i);
                    if (entity.getKey().equals("诚信会员")) {
                        entity.setExpanded(isCredibility);

                        List<SearchOptionBean> optionBeans = entity.getOptions();
                        for (int j = 0; j < optionBeans.size(); j++) {
                            optionBeans.get(j).setEnabled(isCredibility);
                        }
                    }
                }
                // Needed because the beans change after the first notify in bindData, once the
                // response arrives.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorMess) {
                ToastUtil2.showToast(getFragment().getContext(), errorMess);
            }
        });
        // The search keyword goes with the request; the other arguments are fixed.
        requester.requestSearchLevel(getFragment(), "1", getFragment().getKeyword(), "");
    }

    /**
     * 检查后台开关，不显示信用等级筛选项
     */
    private void clearCreditLevel(final ArrayList<SearchFilterBean> list) {
        SearchLevelRequester requester = new SearchLevelRequester();
        requester.setCreditListener(new SearchLevelRequester.CreditSwitchListener() {
            @Override
            public void onResult(boolean bcreditDot) {
                // A true result leaves visibility unchanged, so an item hidden earlier is not
                // shown again here, and an error also leaves the list as it is.
                if (!bcreditDot) {//非true的情况下才需要处理
                    for (int i = 0; i < list.size(); i++) {
                        SearchFilterBean filterBean = list.get(i);
                        if (filterBean.getKey().equals("信用等级")) {
                            filterBean.setVisible(false);
                        }
                    }
                    // Only called when something may have been hidden.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String errorMess) {
            }
        });
        requester.requestCreditSwitch(getFragment());
    }

    /**
     * Tracks the event with the current search type, filter conditions and sort type before the
     * popup closes, so the reported conditions are the ones being applied.
     */
    @Override
    protected void onSubmitClick(View v) {
        // SPM上报
        SearchSpmUtils.trackSearchEvent(getFragment().getActivity(), "3", getFragment().getPresenter().getSearchType(), getFragment().getSearchHelper().getFilterConditions(), getFragment().getSortBar().getCurrentSortType(),
                "33.25.811", "搜索.平台认证-完成");

        if (callback != null) {
            callback.onApplied();
        }

        // Reports the filter-page SPM and calls the fragment's refreshDefault, then the popup
        // closes, which also unregisters the pay receiver.
        notifyFilterChanged();
        dismiss();
    }

    @Override
    protected void onResetClick(View v) {
        // Clears the group's stored choices first, then deselects the four named filters below,
        // before the callback and refresh see the new state.
        getFragment().getSearchHelper().clearFilterGroup(3);
        resetFilterStates();

        if (callback != null) {
            callback.onApplied();
        }

        notifyFilterChanged();
        dismiss();
    }

    /**
     * The constructor is the only place that registers payReceiver, so after this the popup no
     * longer reacts to pay-success broadcasts.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (getFragment() != null && getFragment().getActivity() != null) {
            LocalBroadcastManager.getInstance(getFragment().getActivity()).unregisterReceiver(payReceiver);
        }
    }

    private void resetFilterStates() {
        getFragment().getSearchHelper().setFilterSelected("实名认证", false);
        getFragment().getSearchHelper().setFilterSelected("信用等级", false);
        getFragment().getSearchHelper().setFilterSelected("诚信会员", false);
        getFragment().getSearchHelper().setFilterSelected("照片情况", false);
    }

    /**
     * Re-reads group 3 from the helper and re-runs only the member check; the credit-level switch
     * is not requested again.
     */
    private BroadcastReceiver payReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the pay-success action triggers work; any other or missing action is ignored.
            if (intent == null) {
                return;
            }

            String action = intent.getAction();
            if ("com.cyvaza.pay.success".equals(action)) {
                // 支付成功后，去刷新状态
                ArrayList<SearchFilterBean> searchFilterBeans = getFragment().getSearchHelper().getFilterGroup(3);
                syncTrustedMembers(searchFilterBeans);
            }
        }
    };
}
