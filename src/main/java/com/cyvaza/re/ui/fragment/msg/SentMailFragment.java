/*
 * Lists the user's sent mail in a paged pull-to-refresh list built on AbsRefreshFragment. loadData
 * wires the adapter, empty view and click handlers once. The first load, reload and load-more all
 * then go through loadMails, which sets the inherited loading flag and asks MailApi for the outbox
 * page held in the inherited page field. A tap opens the profile for the mail's userId. A long
 * press asks for confirmation and, on yes, deleteMail sends the delete request with a loading
 * dialog up. A broadcast receiver is registered on the host activity from onCreate to onDestroy.
 */
package com.cyvaza.re.ui.fragment.msg;

import android.app.AlertDialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.Mail;
import com.cyvaza.re.net.api.MailApi;
import com.cyvaza.re.ui.adapter.MailAdapter;
import com.cyvaza.re.ui.fragment.AbsRefreshFragment;
import com.cyvaza.re.util.DialogUtil;
import com.cyvaza.re.util.ProfileNavigator;

import java.util.ArrayList;

/**
 * 已发送信件
 */
public class SentMailFragment extends AbsRefreshFragment implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener{

	MailAdapter adapter;
	/**
	 * MailAdapter is built over this same list, so whatever the callbacks place here is what the
	 * list shows.
	 */
	ArrayList<Mail> mails = new ArrayList<Mail>();

	ImageView emptyImage;
	TextView emptyText;
	private MailReceiver receiver;

	private void showDeleteDialog(Mail mail){
		// The confirm listener captures the Mail object, not the row position, so the mail deleted
		// is the one pressed even if the list changes while the dialog is open.
		new AlertDialog.Builder(getBaseActivity())
		.setTitle(R.string.confirm_delete)
		.setPositiveButton(R.string.ok, new DeleteConfirmListener(this,mail))
		.setNegativeButton(R.string.cancel, new DeleteCancelListener(this))
		.show();
	}

	private void deleteMail(Mail mail){
		DialogUtil.showLoading(getBaseActivity());
		// DeleteMailCallback gets both this fragment and the mail, so the result can be applied to
		// that one entry.
		new MailApi(getActivity(), new DeleteMailCallback(this,mail)).deleteMail(mail.mailId,"outbox",false);
	}

	private void checkNetworkConnected(){
		// The empty view is built with the network-error picture and text, so whenever the list
		// has no rows it shows that message.
		View view = View.inflate(getActivity(), R.layout.empty_view, null);
		emptyImage = (ImageView)view.findViewById(R.id.empty_image);
		emptyImage.setImageResource(R.drawable.seek_neterror);
		emptyText = (TextView)view.findViewById(R.id.empty_message);
		emptyText.setText(R.string.network_error);
		setEmptyView(view);

	}

	final void loadMails(){
		// loading is set before the request goes out, and page is read as it stands. Reload and
		// load-more therefore differ only in how page was set before they call here.
		loading = true;
		new MailApi(getActivity(),new LoadMailsCallback(this)).loadOutbox(page);
	}

	@Override
	protected void loadData() {
		adapter = new MailAdapter(mails, getActivity(),3);
		adapter.init();
		initMoreView();
		setAdapter(adapter);
		checkNetworkConnected();
		setFastScrollEnabled(true);
		setOnItemClickListener(this);
		getListView().setOnItemLongClickListener(this);
		// attachContentView comes after every setter above and before the first request, so the
		// list is fully configured before any result can arrive.
		attachContentView();
		loadMails();

	}

	@Override
	protected void reloadData() {
		loadMails();
	}

	@Override
	protected void loadMore() {
		loadMails();
	}

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		receiver = new MailReceiver(this);
		IntentFilter filter = new IntentFilter("com.cyvaza.re.action.sendmail");
		// The receiver is registered on the host activity rather than on the fragment, so
		// onDestroy must unregister this same instance.
		getActivity().registerReceiver(receiver, filter);
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		getActivity().unregisterReceiver(receiver);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Mail mail = adapter.getMail(position);
		ProfileNavigator.openProfile(getActivity(), mail.userId, 3);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		showDeleteDialog(adapter.getMail(position));
		// Returning true consumes the long press, so onItemClick does not also fire and open the
		// profile.
		return true;
	}

	/** The outbox's delete question answered yes: that mail is deleted. */
	static class DeleteConfirmListener implements android.content.DialogInterface.OnClickListener {

		private final SentMailFragment fragment;
		private final Mail mail;

		DeleteConfirmListener(SentMailFragment fragment, Mail mail) {
			this.fragment = fragment;
			this.mail = mail;
		}

		@Override
		public void onClick(android.content.DialogInterface dialog, int which) {
			fragment.deleteMail(mail);
		}
	}
}
