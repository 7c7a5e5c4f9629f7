/*
 * Shows a list of admin mail with paging, search by sender, tap to read and a long-press menu.
 * createContentView inflates the layout, and initContent wires the views and requests page 1
 * through MailApi. Callbacks built with this activity receive the results. Pull-up paging raises
 * the shared page counter before each request, as long as hasMore allows it. Taps on the search
 * box, the search button and each row all arrive at the one onClick. The context menu offers
 * reply, copy and search by sender.
 */
package com.cyvaza.re.ui.activity.msg;

import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvaza.j_libs.framework.ActivityRouter;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.MailInfo;
import com.cyvaza.re.net.request.MailApi;
import com.cyvaza.re.net.request.MailSearchRequest;
import com.cyvaza.re.ui.activity.CommTitleActivity;
import com.cyvaza.re.ui.adapter.MailAdapter;
import com.cyvaza.re.ui.views.LoadMoreListener;
import com.cyvaza.re.ui.views.PullToRefreshView;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.ToastUtil;

import java.util.ArrayList;

public class AdminMailActivity extends CommTitleActivity implements View.OnClickListener, LoadMoreListener
{
	/**
	 * Page number of the last list request. It starts at 1, and onLoadMore raises it by one before
	 * each further request.
	 */
	int page = 1;
	/**
	 * Gates onLoadMore: while it is false, a pull only ends the spinner and shows the no-data
	 * toast.
	 */
	boolean hasMore = true;
	ListView mailList;
	MailAdapter adapter;
	ArrayList<MailInfo> mails;
	PullToRefreshView refreshView;
	
	private EditText searchInput;
	
	/**
	 * 发送站内信
	 */
	private void replyToMail(final MailInfo mailInfo)
	{
		final MailApi mail = new MailApi(this, new SendMailCallback(this, mailInfo));
		mail.sendReply(mailInfo.msgId, mailInfo.senderUid, mailInfo.mailType);
	}
	
	/**
	 * 搜索发件人
	 *
	 * @param keyword
	 *            搜索关键字
	 */
	private void searchMails(final String keyword)
	{
		final MailSearchRequest req = new MailSearchRequest(this, new SearchMailCallback(this, keyword));
		req.search(keyword);
	}
	
	/**
	 * 获取列表
	 */
	private void loadMails()
	{
		final MailApi mail = new MailApi(this, new LoadMailsCallback(this));
		mail.requestList(page);
	}
	
	@Override
	protected String getTitleString()
	{
		return "读管理员信";
	}
	
	@Override
	protected void setupTitleButtons(final TextView leftBtn, final ImageView rightBtn)
	{
		leftBtn.setVisibility(View.GONE);
		rightBtn.setVisibility(View.GONE);
	}
	
	/**
	 * Example: with page at 1 and hasMore true, a pull sets page to 2 and requests that page; with
	 * hasMore false nothing is requested.
	 */
	@Override
	public void onLoadMore(final PullToRefreshView pullView)
	{
		if (hasMore)
		{
			page += 1;
			loadMails();
		}
		else
		{
			pullView.onLoadMoreComplete();
			ToastUtil.show(R.string.no_data, false);
		}
	}
	
	@Override
	protected View isLoginOrRegisterTransition()
	{
		return View.inflate(this, R.layout.activity_mail, null);
	}
	
	@Override
	protected void isAdvertShadeTransition()
	{
		mails = new ArrayList<MailInfo>();
		adapter = new MailAdapter(this, mails);
		// Views are looked up on the activity, so this needs the layout from createContentView to
		// be in the window already.
		mailList = (ListView) findViewById(R.id.friend_list);
		
		searchInput = (EditText) findViewById(R.id.search_nickname);
		
		refreshView = (PullToRefreshView) findViewById(R.id.refresh_view);
		findViewById(R.id.search_btn).setOnClickListener(this);
		refreshView.setOnLoadMoreListener(this);
		mailList.setAdapter(adapter);
		// Row taps come back to onClick with the row's id and its MailInfo in the view tag.
		adapter.setItemClickListener(this);
		
		// The box starts unfocusable so the keyboard stays hidden on entry; a tap on it turns
		// focus on in onClick.
		searchInput.setFocusable(false);
		searchInput.setFocusableInTouchMode(false);
		searchInput.setOnClickListener(this);
		loadMails();
	}
	
	@Override
	public void onClick(final View view)
	{
		switch (view.getId())
		{
			default:
				break;
			
			case R.id.search_nickname:
				view.setFocusable(true);
				view.setFocusableInTouchMode(true);
				view.requestFocus();
				((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
				break;
			
			case R.id.search_btn:
				final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm.isActive())
					imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
				final String keyword = searchInput.getText().toString();
				if (TextUtils.isEmpty(keyword))
					ToastUtil.show(R.string.msg_hint_please_input_keyword, false);
				else
				{
					// The box is cleared before the request, so the keyword survives only in the
					// search call.
					searchInput.setText("");
					searchMails(keyword);
				}
				break;
			
			case R.id.mail_item:
				// Relies on the adapter tagging each row with its MailInfo.
				final MailInfo mailInfo2 = (MailInfo) view.getTag();
				final Intent intent = new Intent(this, ReadAdminActivity.class);
				intent.putExtra("msgId", mailInfo2.msgId);
				ActivityRouter.getInstance().open(this, Integer.valueOf(130000), intent);
		}
	}
	
	@Override
	public boolean onContextItemSelected(final MenuItem item)
	{
		// The menu item's intent carries the chosen mail under "mailinfo"; item ids 100, 101 and
		// 102 pick reply, copy and search by sender.
		final Intent intent = item.getIntent();
		final MailInfo mailInfo = (MailInfo) intent.getSerializableExtra("mailinfo");
		switch (item.getItemId())
		{
			default:
				break;
			
			// 回复
			case 100:
				replyToMail(mailInfo);
				break;
			
			// 复制内容
			case 101:
				((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setText(mailInfo.content);
				ToastUtil.show(R.string.msg_hint_copied_to_clippad, true);
				break;
			
			// 搜索该发件人
			case 102:
				searchMails(mailInfo.senderName);
				break;
		}
		
		return super.onContextItemSelected(item);
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		// Paired with onResume: same event and page id, with true here and false there.
		StatisticsUtil.trackPage(R.string.stat_event_opp_msg, 128000, true);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		StatisticsUtil.trackPage(R.string.stat_event_opp_msg, 128000, false);
	}
	
	/** The title page's content: this page's, under the name it gives it. */
	@Override
	protected View createContentView()
	{
		return isLoginOrRegisterTransition();
	}
	
	@Override
	protected void initContent()
	{
		isAdvertShadeTransition();
	}
}
