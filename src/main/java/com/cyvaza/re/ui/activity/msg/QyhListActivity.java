/*
 * Lists the messages held in MessageCenter under getQyhMessages, marking each read as it is shown,
 * and deletes one after a long press and confirmation. checkNetworkAndNotify copies those messages
 * into items, the list the QyhAdapter was built on, or shows the empty view. It runs on first
 * setup and on pull-to-refresh. A QyhReceiver for the push_msg action is registered in onCreate
 * and unregistered in onDestroy.
 */
package com.cyvaza.re.ui.activity.msg;

import android.app.AlertDialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.message.MessageBase;
import com.cyvaza.re.data.config.MessageCenter;
import com.cyvaza.re.ui.activity.AbsRefreshActivity;
import com.cyvaza.re.ui.adapter.QyhAdapter;

import java.util.ArrayList;

/**
 * 通知列表
 * 
 *
 */
public class QyhListActivity extends AbsRefreshActivity implements
        OnItemClickListener, OnItemLongClickListener {
	QyhAdapter qyhAdapter;
	private QyhReceiver qyhReceiver;
	ArrayList<MessageBase> items = new ArrayList<MessageBase>();

	final void checkNetworkAndNotify() {
		// A null list and an empty list both lead to the empty view.
		if (MessageCenter.getQyhMessages() != null && !MessageCenter.getQyhMessages().isEmpty()) {
			showList();
			// Clearing and refilling keeps the same list object the adapter holds.
			items.clear();
			for (MessageBase base : MessageCenter.getQyhMessages()) {
				// The read flag is set on the MessageCenter objects themselves, so it holds
				// wherever they are used.
				base.read = true;
			}
			items.addAll(MessageCenter.getQyhMessages());
			qyhAdapter.notifyDataSetChanged();
		} else {
			showEmptyView();
		}
		// Refresh completion and the data-changed hook run on both branches.
		onRefreshComplete();
		onListDataChanged();
	}

	@Override
	protected String getTitleString() {
		return getString(R.string.notice);
	}

	@Override
	protected void setupTitleButtons(TextView tvTitle, ImageView ivIcon) {
		tvTitle.setVisibility(View.GONE);
		ivIcon.setVisibility(View.GONE);
	}

	@Override
	protected void isAdvertShadeTransition() {
		super.isAdvertShadeTransition();
		// The adapter must exist before checkNetworkAndNotify, which calls notifyDataSetChanged on
		// it.
		qyhAdapter = new QyhAdapter(this, items);
		setAdapter2(qyhAdapter);
		showDefaultLoading();
		checkNetworkAndNotify();
		setOnItemClickListener(this);
		getListView().setOnItemLongClickListener(this);
	}

	@Override
	protected void loadMore() {
		// 无分页
	}

	/**
	 * Taps on an item do nothing; only long presses act.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		showDeleteDialog(position);
		// Returning true consumes the long press.
		return true;
	}

	/**
	 * 显示删除确认对话框
	 */
	private void showDeleteDialog(final int position) {
		// The confirm listener gets the position to delete; cancel goes to
		// QyhDeleteCancelListener.
		new AlertDialog.Builder(this)
				.setTitle(R.string.alert_title)
				.setPositiveButton(R.string.yes,
						new QyhDeleteConfirmListener(this, position))
				.setNegativeButton(R.string.no, new QyhDeleteCancelListener(this))
				.show();
	}

	@Override
	protected void initTitleBar() {
		checkNetworkAndNotify();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		qyhReceiver = new QyhReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.cyvaza.re.action.push_msg");
		registerReceiver(qyhReceiver, intentFilter);
	}
	
	 @Override
	    protected void onDestroy()
	    {
	        super.onDestroy();
	        // Pairs with the registration in onCreate.
	        unregisterReceiver(qyhReceiver);
	    }
}
