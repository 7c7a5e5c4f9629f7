/*
 * Shows the user's contact list, which is fetched in full with no paging: once in loadData and
 * again on every reload. Each fetch first clears the backing lists and, when a connection is up,
 * sends a type-60 query through AppStateManager. The empty-view button opens route 219000 with
 * "isBuy" set. Any other view that uses this click listener must carry a ContactBean tag, and its
 * uid is used to request that contact's gift list. A ChatFriendsReceiver listens from onCreate
 * until onDestroy.
 */
package com.cyvaza.re.ui.fragment.contacts;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.j_libs.core.ActivityRouter;
import com.cyvaza.j_libs.core.AppConfig;
import com.cyvaza.j_libs.core.AppStateManager;
import com.cyvaza.j_libs.util.StringUtil;
import com.cyvaza.re.R;
import com.cyvaza.re.data.query.QueryBuilder;
import com.cyvaza.re.data.beans.contact.ContactBean;
import com.cyvaza.re.net.api.ContactsRequest;
import com.cyvaza.re.net.api.OwnGiftListRequest;
import com.cyvaza.re.ui.adapter.ContactsAdapter;
import com.cyvaza.re.ui.fragment.AbsRefreshFragment;
import com.cyvaza.re.util.ProfileNavigator;
import com.cyvaza.re.util.UserSession;

import java.util.ArrayList;

public class ContactsFragment extends AbsRefreshFragment implements
		OnClickListener {
	ContactsAdapter contactsAdapter;
	ArrayList<ContactBean> contacts = new ArrayList<ContactBean>();
	/**
	 * Cleared together with contacts at the start of each loadData, so a fresh load begins empty.
	 */
	ArrayList<ContactBean> recentList = new ArrayList<ContactBean>();
	ArrayList<ContactBean> blockedList = new ArrayList<ContactBean>();
	TextView emptyText;
	ImageView emptyImage;
	View emptyView3;
	private ChatFriendsReceiver chatReceiver;

	/**
	 * OK goes to ConfirmClickListener, which receives the action; Cancel goes to
	 * CancelClickListener.
	 */
	private void showConfirmDialog(final Runnable action) {

		new AlertDialog.Builder(getBaseActivity()).setTitle(R.string.alert)
				.setPositiveButton(R.string.ok, new ConfirmClickListener(this, action))
				.setNegativeButton(R.string.cancel, new CancelClickListener(this)).show();
	}

	private void requestGiftList(final String uid) {
		OwnGiftListRequest rq = new OwnGiftListRequest(getActivity(),
				new GiftListCallback(this, uid));
		rq.addParam("action", "giftsystemnew");
		rq.addParam("fun", "listowngift");
		// The uid and the target uid are turned into strings by concatenating with an empty
		// string.
		rq.addParam("uid", UserSession.getInstance().uid + "");
		rq.addParam("findall", "1");
		// canuse is "1" when the uid text is non-empty and "0" otherwise.
		if (!StringUtil.isEmpty(uid + "")) {
			rq.addParam("canuse", "1");
		} else
			rq.addParam("canuse", "0");
		rq.addParam("clientid", ProfileNavigator.getClientId());
		// The request is queued through AppConfig, and the loading state is shown right after it.
		AppConfig.getInstance().enqueue(rq);
		startLoading();
	}

	private void checkNetworkConnected() {

		View emptyView = View.inflate(getActivity(), R.layout.empty_view, null);
		emptyImage = (ImageView) emptyView
				.findViewById(R.id.empty_view_imageview);
		emptyImage.setImageResource(R.drawable.empty_bg);
		emptyText = (TextView) emptyView.findViewById(R.id.empty_view_text);
		emptyText.setText(R.string.chat_empty3);
		emptyView3 = emptyView.findViewById(R.id.button_reading);
		emptyView3.setOnClickListener(this);
		setEmptyView(emptyView);

	}

	private void requestContacts() {
		ContactsRequest res = new ContactsRequest(getActivity(),
				new ContactsCallback(this));

		res.send();
	}

	@Override
	protected void loadData() {
		setProgressBarVisibility(View.GONE);
		contactsAdapter = new ContactsAdapter(contacts, this);
		setAdapter(contactsAdapter);
		this.setOnScrollListener(new ContactsScrollListener(this));
		getListView().setOnItemLongClickListener(
				new ContactsLongClickListener(this));
		checkNetworkConnected();
		// The lists are cleared and the adapter notified before loading starts, so rows from an
		// earlier load are not shown during the fetch.
		recentList.clear();
		blockedList.clear();
		contacts.clear();
		contactsAdapter.notifyDataSetChanged();
		startLoading();
		// The status query goes out before the contacts request on both first load and reload.
		reportStatus();
		requestContacts();
	}

	@Override
	protected void reloadData() {
		reportStatus();
		requestContacts();
	}

	@Override
	protected void loadMore() {

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.button_reading) {
			Intent it = new Intent();
			it.putExtra("isBuy", true);
			ActivityRouter.getInstance().navigate(getBaseActivity(),
					Integer.valueOf(219000), it);
		} else {
			// ContactsAdapter receives this fragment, so clicks routed here from list rows are
			// expected to carry the row's ContactBean as their tag.
			ContactBean info = (ContactBean) v.getTag();
			requestGiftList(info.uid + "");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		chatReceiver = new ChatFriendsReceiver(this);
		IntentFilter filter = new IntentFilter("com.cyvaza.re.action.chat_friends");
		// Registered on the activity for the fragment's whole life and undone in onDestroy, so
		// broadcasts arrive even while the fragment is paused.
		getBaseActivity().registerReceiver(chatReceiver, filter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getBaseActivity().unregisterReceiver(chatReceiver);
	}

	private void reportStatus() {
		// With no connection the status query is skipped, but the contacts request still goes out.
		if (AppStateManager.getInstance().isConnected()) {
			AppStateManager.getInstance().send(
					QueryBuilder.create().setType(60).build());
		}
	}
}
