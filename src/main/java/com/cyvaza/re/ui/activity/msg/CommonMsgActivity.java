package com.cyvaza.re.ui.activity.msg;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.j_libs.badge.BadgeImageView;
import com.cyvaza.j_libs.badge.BadgeView;
import com.cyvaza.j_libs.framework.ActivityRouter;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.message.MessageBase;
import com.cyvaza.re.data.beans.message.MessageItem;
import com.cyvaza.re.data.config.MessageCenter;
import com.cyvaza.re.net.request.MailApi;
import com.cyvaza.re.net.request.UnreadCountRequest;
import com.cyvaza.re.ui.activity.AbsRefreshActivity;
import com.cyvaza.re.util.DensityUtil;

import java.util.ArrayList;

/**
 * 3个通知入口
 */
public class CommonMsgActivity extends AbsRefreshActivity implements View.OnClickListener
{
	private PushMessageReceiver pushReceiver;
	
	private int totalCount, commentCount, giftCount, visitCount;
	private BadgeImageView thirdIconBadge;
	private BadgeView totalBadge, firstBadge, secondBadge, thirdBadge;
	private View mainRow, firstRow, secondRow;
	View thirdRow, settingsRow;
	private TextView latestTextView, firstCountView, secondCountView, thirdCountView;
	TextView settingsCountView;
	
	ArrayList<MessageItem> thirdList = new ArrayList<MessageItem>();
	
	private ArrayList<MessageItem> extraList = new ArrayList<MessageItem>();
	
	private ArrayList<MessageItem> secondList = new ArrayList<MessageItem>();
	
	private ArrayList<MessageItem> firstList = new ArrayList<MessageItem>();
	
	/**
	 * 从服务器获取消息
	 */
	private void checkNetworkAndNotify()
	{
		this.loading = true;
		final MailApi mailApi = new MailApi(this, new MessagesCallback(this));
		mailApi.requestList(1);
	}
	
	/**
	 * 刷新界面
	 */
	final void refreshBadges()
	{
		totalCount = MessageCenter.getChatUnreadCount();
		
		int mainRowVisibility = View.GONE;
		
		if (MessageCenter.getChatList() != null && !MessageCenter.getChatList().isEmpty())
		{
			mainRowVisibility = View.VISIBLE;
		}
		
		if (totalCount > 99)
		{
			totalBadge.setText("99+");
			totalBadge.show();
		}
		else if (totalCount == 0)
		{
			totalBadge.hide();
		}
		else
		{
			totalBadge.setText(totalCount + "");
			totalBadge.show();
		}
		
		final MessageBase latest = MessageCenter.getLatestChat();
		if (latest != null)
		{
			latestTextView.setText(latest.content);
		}
		
		mainRow.setVisibility(mainRowVisibility);
		
		int secondRowVisibility = View.GONE;
		
		commentCount = MessageCenter.getTrendsUnreadCount();
		
		for (final MessageBase msg : MessageCenter.getTrendsList())
		{
			secondList.add((MessageItem) msg);
		}
		
		if (MessageCenter.getTrendsList() != null && !MessageCenter.getTrendsList().isEmpty())
		{
			secondRowVisibility = View.VISIBLE;
		}
		
		secondRow.setVisibility(secondRowVisibility);
		
		int firstVisibility = View.GONE;
		
		giftCount = MessageCenter.getInteractUnreadCount();
		
		for (final MessageBase msg : MessageCenter.getInteractList())
		{
			firstList.add((MessageItem) msg);
		}
		
		if (MessageCenter.getInteractList() != null && !MessageCenter.getInteractList().isEmpty())
		{
			firstVisibility = View.VISIBLE;
		}
		
		firstRow.setVisibility(firstVisibility);
		
		int thirdRowVisibility = View.GONE;
		
		visitCount = MessageCenter.getOtherUnreadCount();
		
		for (final MessageBase msg : MessageCenter.getOtherList())
		{
			extraList.add((MessageItem) msg);
		}
		
		if (MessageCenter.getOtherList() != null && !MessageCenter.getOtherList().isEmpty())
		{
			thirdRowVisibility = View.VISIBLE;
		}
		
		if (thirdList.size() > 0 || extraList.size() > 0)
		{
			thirdRowVisibility = View.VISIBLE;
		}
		
		thirdRow.setVisibility(thirdRowVisibility);
	}
	
	/**
	 * 请求数量
	 */
	private void loadCounts()
	{
		final UnreadCountRequest req = new UnreadCountRequest(this, new CountsCallback(this));
		req.request();
	}
	
	@Override
	protected String getTitleString()
	{
		return getString(R.string.title_all_msg);
	}
	
	@Override
	protected void setupTitleButtons(final TextView leftBtn, final ImageView rightBtn)
	{
		leftBtn.setVisibility(View.GONE);
		rightBtn.setVisibility(View.GONE);
	}
	
	@Override
	protected void isAdvertShadeTransition()
	{
		super.isAdvertShadeTransition();
		
		final View header = View.inflate(this, R.layout.inflate_msg_header, null);
		final ViewGroup adHolder = (ViewGroup) header.findViewById(R.id.layout_ad_content);
		adHolder.setVisibility(View.GONE);
		
		firstRow = header.findViewById(R.id.layout_msg_first);
		firstRow.setOnClickListener(this);
		final ImageView firstImg = (ImageView) firstRow.findViewById(R.id.icon);
		firstBadge = new BadgeView(this, firstImg);
		firstBadge.setBadgePosition(2);
		firstBadge.setBackgroundResource(R.drawable.badge);
		firstBadge.setGravity(Gravity.CENTER);
		firstBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
		firstImg.setImageResource(R.drawable.ic_msg_1);
		final TextView firstTitleView = (TextView) firstRow.findViewById(R.id.title_text);
		firstTitleView.setText(R.string.msg_interact_title);
		firstCountView = (TextView) firstRow.findViewById(R.id.count_text);
		firstRow.setVisibility(View.GONE);
		
		secondRow = header.findViewById(R.id.layout_msg_second);
		secondRow.setOnClickListener(this);
		final ImageView secondImg = (ImageView) secondRow.findViewById(R.id.icon);
		secondBadge = new BadgeView(this, secondImg);
		secondBadge.setBadgePosition(2);
		secondBadge.setBackgroundResource(R.drawable.badge);
		secondBadge.setGravity(Gravity.CENTER);
		secondBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
		secondImg.setImageResource(R.drawable.ic_msg_2);
		final TextView secondTitleView = (TextView) secondRow.findViewById(R.id.title_text);
		secondTitleView.setText(R.string.msg_trends_title);
		secondCountView = (TextView) secondRow.findViewById(R.id.count_text);
		secondRow.setVisibility(View.GONE);
		
		// 其它
		thirdRow = header.findViewById(R.id.layout_msg_third);
		thirdRow.setOnClickListener(this);
		final ImageView thirdImg = (ImageView) thirdRow.findViewById(R.id.icon);
		thirdBadge = new BadgeView(this, thirdImg);
		thirdBadge.setBadgePosition(2);
		thirdBadge.setBackgroundResource(R.drawable.badge);
		thirdBadge.setGravity(Gravity.CENTER);
		thirdBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
		thirdImg.setImageResource(R.drawable.ic_msg_4);
		
		// 图标上的未读标记
		thirdIconBadge = new BadgeImageView(this, thirdImg);
		thirdIconBadge.setImageResource(R.drawable.other_unread);
		thirdIconBadge.setBadgePosition(2);
		thirdIconBadge.setBadgeMargin(-DensityUtil.dpToPx(5.0F));
		thirdIconBadge.show();
		
		final TextView thirdTitleView = (TextView) thirdRow.findViewById(R.id.title_text);
		thirdTitleView.setText(R.string.page_other_msg);
		thirdCountView = (TextView) thirdRow.findViewById(R.id.count_text);
		thirdRow.setVisibility(View.VISIBLE);
		
		// 聊天
		mainRow = header.findViewById(R.id.layout_msg_main);
		mainRow.setOnClickListener(this);
		
		final ImageView mainImg = (ImageView) mainRow.findViewById(R.id.icon);
		totalBadge = new BadgeView(this, mainImg);
		totalBadge.setBadgePosition(2);
		totalBadge.setBackgroundResource(R.drawable.badge);
		totalBadge.setGravity(Gravity.CENTER);
		totalBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
		mainImg.setImageResource(R.drawable.ic_msg_chat);
		
		final TextView mainTitleView = (TextView) mainRow.findViewById(R.id.title_text);
		mainTitleView.setText(R.string.msg_chat_title);
		latestTextView = (TextView) mainRow.findViewById(R.id.count_text);
		mainRow.setVisibility(View.GONE);
		
		// 设置
		settingsRow = header.findViewById(R.id.layout_msg_settings);
		settingsRow.setOnClickListener(this);
		final ImageView settingsImg = (ImageView) settingsRow.findViewById(R.id.icon);
		settingsImg.setImageResource(R.drawable.ic_msg_settings);
		final TextView settingsTitleView = (TextView) settingsRow.findViewById(R.id.title_text);
		settingsTitleView.setText(R.string.page_setting);
		settingsCountView = (TextView) settingsRow.findViewById(R.id.count_text);
		settingsRow.setVisibility(View.GONE);

		header.findViewById(R.id.layout_add_postfix).setVisibility(View.GONE);

		this.addHeaderView(header);
		this.getListView().setHeaderDividersEnabled(false);
		this.setAdapter2((BaseAdapter) null);

		showDefaultLoading();

		refreshBadges();
	}
	
	@Override
	protected void initTitleBar()
	{
		this.onRefreshComplete();
	}
	
	@Override
	protected void loadMore()
	{
	
	}
	
	@Override
	public void onClick(final View v)
	{
		switch (v.getId())
		{
			default:
				break;
			
			case R.id.layout_msg_main:
				ActivityRouter.getInstance().open(CommonMsgActivity.this, Integer.valueOf(124000), null);
				break;
			
			case R.id.layout_msg_settings:
				ActivityRouter.getInstance().open(CommonMsgActivity.this, Integer.valueOf(128000), null);
				break;
			
			case R.id.layout_msg_first:
			{
				firstBadge.hide();
				final Intent intent = new Intent();
				intent.putExtra("msgList", firstList);
				intent.putExtra("msgType", 1);
				ActivityRouter.getInstance().open(CommonMsgActivity.this, Integer.valueOf(103009), intent);
			}
				break;
			
			case R.id.layout_msg_second:
			{
				secondBadge.hide();
				final Intent intent = new Intent();
				intent.putExtra("msgList", secondList);
				intent.putExtra("msgType", 2);
				ActivityRouter.getInstance().open(CommonMsgActivity.this, Integer.valueOf(103009), intent);
			}
				break;
			
			case R.id.layout_msg_third:
			{
				if (extraList.size() > 0)
				{
					thirdList.addAll(extraList);
				}
				
				thirdBadge.hide();
				
				final Intent intent = new Intent();
				intent.putExtra("msgList", thirdList);
				intent.putExtra("msgType", 3);
				
				ActivityRouter.getInstance().open(CommonMsgActivity.this, Integer.valueOf(103009), intent);
			}
				break;
		}
	}
	
	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onPause()
	{
		super.onPause();

		if (pushReceiver != null)
		{
			unregisterReceiver(pushReceiver);
			pushReceiver = null;
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();

		loadCounts();
		checkNetworkAndNotify();

		pushReceiver = new PushMessageReceiver(this);
		final IntentFilter filter = new IntentFilter();
		filter.addAction("com.cyvaza.re.action.push_msg");
		registerReceiver(pushReceiver, filter);
	}
}
