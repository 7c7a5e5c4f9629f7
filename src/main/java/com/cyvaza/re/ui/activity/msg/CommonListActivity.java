/*
 * Shows a list of messages handed in by the caller; a message type picks its title and tracking
 * events. onCreate reads the list and the type from the intent, then builds the adapter over that
 * list. Nothing is fetched: the refresh hook only ends the refresh state, and loadMore does
 * nothing. A long press asks to delete the row through a confirm dialog whose listener is given
 * the row's position.
 */
package com.cyvaza.re.ui.activity.msg;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.message.MessageBase;
import com.cyvaza.re.ui.activity.AbsRefreshActivity;
import com.cyvaza.re.ui.adapter.MsgListAdapter;
import com.cyvaza.re.util.StatisticsUtil;

import java.util.ArrayList;

/**
 * 3个通知列表
 */
public class CommonListActivity extends AbsRefreshActivity implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener
{
	/** 消息类型(1,个人操作，2，动态，3，其他消息) */
	private int msgType;
	
	/**
	 * 消息列表数据
	 */
	ArrayList<MessageBase> msgList = new ArrayList<MessageBase>();
	MsgListAdapter adapter;
	
	private void showDeleteDialog(final int position)
	{
		new AlertDialog.Builder(this).setTitle(R.string.hpro_confirm_delete)
				.setPositiveButton(R.string.confirm, new DeleteConfirmListener(this, position))
				.setNegativeButton(R.string.cancel, new DialogCancelListener(this)).show();
	}
	
	@Override
	protected String getTitleString()
	{
		// Type 3 gives the other-messages title, 1 the interaction title, and any other value,
		// such as 2, the trends title.
		return msgType == 3 ? getString(R.string.page_other_msg) : (msgType == 1 ? getString(R.string.msg_interact_title)
				: getString(R.string.page_trends_msg));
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
		getListView().setBackgroundColor(getResources().getColor(R.color.bg));
		this.setOnItemClickListener(this);
		this.getListView().setOnItemLongClickListener(this);
	}
	
	/**
	 * Loads nothing; it only ends the refresh state, since the list comes from the intent.
	 */
	@Override
	protected void initTitleBar()
	{
		this.onRefreshComplete();
	}
	
	@Override
	protected void loadMore()
	{
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		// Read before super.onCreate so msgType and msgList already hold the passed values during
		// the base class's creation; a missing type falls back to 3.
		msgList = (ArrayList<MessageBase>) getIntent().getSerializableExtra("msgList");
		msgType = getIntent().getIntExtra("msgType", 3);
	
		super.onCreate(savedInstanceState);
		adapter = new MsgListAdapter(this, msgList);
		this.setAdapter2(adapter);
	}
	
	@Override
	public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id)
	{
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		switch (msgType)
		{
			default:
				break;
			case 1:
				StatisticsUtil.trackPage(R.string.stat_event_interact_exit, 103011, true);
				break;
			
			case 2:
				StatisticsUtil.trackPage(R.string.stat_event_trends_exit, 103010, true);
				break;
			
			case 3:
				StatisticsUtil.trackPage(R.string.stat_event_other_exit, 103009, true);
				break;
		}
	}
	
	@Override
	public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, final long id)
	{
		showDeleteDialog(position);
		// Returning true consumes the press, so no item click follows it.
		return true;
	}
	
	@Override
	protected void onResume()
	{
		// Types 1 to 3 each log an enter event, using the same page id as their exit event in
		// onDestroy; other types log nothing.
		switch (msgType)
		{
			default:
				break;
			
			case 1:
				StatisticsUtil.trackPage(R.string.stat_event_interact_enter, 103011, false);
				break;
			
			case 2:
				StatisticsUtil.trackPage(R.string.stat_event_trends_enter, 103010, false);
				break;
			
			case 3:
				StatisticsUtil.trackPage(R.string.stat_event_other_enter, 103009, false);
				break;
		}
		
		super.onResume();
	}
}
