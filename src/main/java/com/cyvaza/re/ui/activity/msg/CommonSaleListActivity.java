/*
 * Shows the sale messages from MessageCache in a pull-to-refresh list. Each resume clears items,
 * starts a SaleInfoRequest answered by SaleInfoCallback, and then calls loadData. loadData flags
 * each cached message read and appends it to the list that the adapter shares. initTitleBar
 * reloads from the cache without a new request. Long presses open a delete dialog, and a push
 * receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.cyvaza.re.ui.activity.msg;

import android.app.AlertDialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.re.R;
import com.cyvaza.re.net.api.SaleInfoRequest;
import com.cyvaza.re.util.FrameLockTimer;
import com.cyvaza.re.ui.activity.AbsRefreshActivity;

import java.util.ArrayList;

public class CommonSaleListActivity extends AbsRefreshActivity implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {

    private int listType = 3;
    com.cyvaza.re.ui.adapter.MessageListAdapter adapter;
    ArrayList<com.cyvaza.re.data.beans.msg.MessageItem> items = new ArrayList<com.cyvaza.re.data.beans.msg.MessageItem>();
    private SalePushReceiver pushReceiver;

    @Override
    protected String getTitleText() {
        return getString(R.string.re2_title_activity_boy_help_letter);
    }

    @Override
    protected void hideEmptyViews(TextView textView, ImageView imageView) {
        textView.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        super.initView();
        getRefreshListView().setBackgroundColor(getResources().getColor(R.color.color_fafafa));
        setItemClickListener(this);
        getRefreshListView().setOnItemLongClickListener(this);
    }

    @Override
    protected void onLoadMore() {
        // No paging exists because the cache is read whole, so load-more just ends the refresh.
        completeRefresh();
    }

    @Override
    protected void onDataEmpty() {

    }

    /** A pull to refresh reads the cache again, as a resume does. */
    @Override
    protected void initTitleBar() {
        // loadData appends, so clearing first keeps each cached message to one row; otherwise 4
        // messages would show as 8 after a second reload.
        items.clear();
        loadData();
    }

    @Override
    protected void loadMore() {
        onLoadMore();
    }

    final void loadData() {
        if (com.cyvaza.re.data.cache.MessageCache.getSaleMessages() == null || com.cyvaza.re.data.cache.MessageCache.getSaleMessages().isEmpty()) {
            // If the cache is null or empty, existing rows remain, and the empty view appears only
            // when items has none.
            if (items.size() == 0) {
                showEmpty();
            } else {
                showList();
                adapter.notifyDataSetChanged();
            }
        } else {
            showList();
            for(com.cyvaza.re.data.beans.msg.MessageItem list : com.cyvaza.re.data.cache.MessageCache.getSaleMessages()) {
                // Every message is flagged read before it is copied into items.
                list.read = true;
            }
            items.addAll(com.cyvaza.re.data.cache.MessageCache.getSaleMessages());
            adapter.notifyDataSetChanged();
        }

        // Both branches end here, so the loading and refresh views close either way.
        completeRefresh();
        dismissLoading();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        showDeleteDialog(position);
        // Returning true consumes the long press, so the list sends no click for it.
        return true;
    }

    private void showDeleteDialog(final int position) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.re2_delete_tips)
                .setPositiveButton(R.string.re2_dialog_ok, new SaleDeleteListener(this, position))
                .setNegativeButton(R.string.re2_dialog_cancel, new SaleCancelListener(this))
                .show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new com.cyvaza.re.ui.adapter.MessageListAdapter(this, items);
        setListAdapter(adapter);
        // Registered in onCreate and unregistered in onDestroy, so the receiver's lifetime matches
        // the activity's.
        pushReceiver = new SalePushReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.cyvaza.re.action.push_msg");
        registerReceiver(pushReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(pushReceiver);
        FrameLockTimer.trackPageRes(2131231638, 103009, true);
    }

    @Override
    protected void onResume() {
        items.clear();
        // loadData is called right after start() returns and reads the sale cache as it stands at
        // that moment.
        requestSaleInfo();
        loadData();
        FrameLockTimer.trackPageRes(2131231639, 103009, false);
        super.onResume();
    }

    private void requestSaleInfo() {
        // SaleInfoCallback is built with this activity and receives the result of the request.
        SaleInfoRequest request = new SaleInfoRequest(this, new SaleInfoCallback(this));
        request.start();
    }
}
