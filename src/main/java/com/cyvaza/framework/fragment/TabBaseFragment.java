package com.cyvaza.framework.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyvaza.framework.activity.TabPositionHost;

public abstract class TabBaseFragment extends HWBaseFragment{

    private boolean viewCreated = false;

    /**
     * Returns 0 when the fragment is detached or the host is not a TabPositionHost, so 0 does not
     * distinguish tab 0 from having no host.
     */
    protected int getTabPosition(){
        FragmentActivity activity = getActivity();
        if(activity!=null&& activity instanceof TabPositionHost){
            return ((TabPositionHost) activity).getTabPosition();
        }
        return 0;
    }

    public abstract void onTabChanged(boolean selected,int position);

    /** The text of a string resource, under the name the mine page calls. */
    protected String getStringById(int resId) {
        return getString(resId);
    }

    /**
     * 判断tab如果又被点击了是否刷新
     */
    public abstract void onTabRefresh();

    public boolean isViewCreated() {
        return viewCreated;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState){
       super.onViewCreated(view,savedInstanceState);
        // Set after super has built the page status manager. It is never reset, even after
        // onDestroyView.
        viewCreated = true;
    }

    /*
     * The page model of the search tabs (com/cyvaza/search): a layout and its views, the broadcasts
     * that the page names in registerReceivers, and a first load (loadAllData) once the views are up,
     * unless the page turns it off.
     */

    /** Set while a pull-to-refresh runs, so the page shows no full-page loading view. */
    protected boolean isRefreshing;

    private boolean autoLoadEnabled = true;

    private final java.util.List<String> broadcastActions = new java.util.ArrayList<>();

    private BroadcastReceiver broadcastReceiver;

    protected void setAutoLoadEnabled(boolean enabled) {
        autoLoadEnabled = enabled;
    }

    protected void registerReceivers(Bundle args) {
    }

    protected void addBroadcastActions(String... actions) {
        broadcastActions.addAll(java.util.Arrays.asList(actions));
    }

    protected int getLayoutId() {
        return 0;
    }

    protected void initViews() {
    }

    protected void loadAllData() {
    }

    protected void clearData() {
    }

    /** A broadcast of one of the actions that the page added. */
    public void onReceiveBroadcast(String action, Intent intent) {
    }

    public void onPageStateChanged(boolean result, int pageState) {
    }

    @Override
    protected int provideLayoutId() {
        return getLayoutId();
    }

    @Override
    protected void initView() {
        registerReceivers(getArguments());
        if (!broadcastActions.isEmpty() && broadcastReceiver == null) {
            IntentFilter filter = new IntentFilter();
            for (String action : broadcastActions) {
                filter.addAction(action);
            }
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onReceiveBroadcast(intent.getAction(), intent);
                }
            };
            LocalBroadcastManager.getInstance(requireContext()).registerReceiver(broadcastReceiver, filter);
        }
        initViews();
    }

    @Override
    protected void initListeners() {
        if (autoLoadEnabled) {
            loadAllData();
        }
    }

    @Override
    protected void handleArguments(Bundle arg) {
    }

    @Override
    protected void releaseResources() {
        if (broadcastReceiver != null && getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
        }
        broadcastReceiver = null;
    }
}
