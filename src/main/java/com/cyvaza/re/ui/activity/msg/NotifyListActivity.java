/*
 * Lists the notification messages held in MessageCenter, marking each read as it is shown, and
 * lets the user open a page for an item or delete one after confirmation. refreshData copies
 * MessageCenter.getNotifyMessages() into items, the list the NotifyAdapter was built on, or shows
 * the empty view. It runs on first setup and on pull-to-refresh. A NotifyReceiver for the push_msg
 * action is registered in onCreate and unregistered in onDestroy.
 */
package com.cyvaza.re.ui.activity.msg;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvaza.j_libs.core.ActivityRouter;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.message.MessageBase;
import com.cyvaza.re.data.config.MessageCenter;
import com.cyvaza.re.ui.activity.AbsRefreshActivity;
import com.cyvaza.re.ui.adapter.NotifyAdapter;
import com.cyvaza.re.util.StatisticsUtil;

import java.util.ArrayList;

/**
 * 新通知列表
 * 
 * 
 */
public class NotifyListActivity extends AbsRefreshActivity implements OnItemClickListener,
        OnItemLongClickListener
{

    NotifyAdapter notifyAdapter;
    ArrayList<MessageBase> items = new ArrayList<MessageBase>();
    private NotifyReceiver notifyReceiver;

    /**
     * Builds the empty-state view with the no-message text and icon and hands it to setEmptyView;
     * it must run before refreshData can show it.
     */
    private void checkNetworkAndNotify()
    {
        LinearLayout empty = (LinearLayout) View.inflate(this, R.layout.empty_layout, null);
        ((TextView) empty.findViewById(R.id.empty_text1)).setText(R.string.empty_no_message);
        ((ImageView) empty.findViewById(R.id.empty_image_logo))
                .setImageResource(R.drawable.empty_icon_no_record);

        setEmptyView(empty);
    }

    final void refreshData()
    {
        // A null list and an empty list both lead to the empty view.
        if (MessageCenter.getNotifyMessages() != null && !MessageCenter.getNotifyMessages().isEmpty())
        {
            showList();
            // Clearing and refilling keeps the same list object the adapter holds.
            items.clear();
            for (MessageBase base : MessageCenter.getNotifyMessages())
            {
                // The read flag is set on the MessageCenter objects themselves, so the change is
                // visible wherever those objects are used.
                base.read = true;
            }

            items.addAll(MessageCenter.getNotifyMessages());
            notifyAdapter.notifyDataSetChanged();
        }
        else
        {
            showEmptyView();
        }

        // Refresh completion and the data-changed hook run on both branches.
        onRefreshComplete();
        onListDataChanged();
    }

    @Override
    protected String getTitleString()
    {
        return getString(R.string.notice);
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		notifyReceiver = new NotifyReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.cyvaza.re.action.push_msg");
		registerReceiver(notifyReceiver, intentFilter);
	}

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(notifyReceiver);
    }

    @Override
    protected void setupTitleButtons(TextView tvTitle, ImageView ivIcon)
    {
        tvTitle.setVisibility(View.GONE);
        ivIcon.setVisibility(View.GONE);
    }

    @Override
    protected void isAdvertShadeTransition()
    {
        super.isAdvertShadeTransition();
        checkNetworkAndNotify();
        // The adapter must exist before refreshData, which calls notifyDataSetChanged on it.
        notifyAdapter = new NotifyAdapter(items, this);
        setAdapter2(notifyAdapter);
        showDefaultLoading();
        refreshData();
        setOnItemClickListener(this);
        getListView().setOnItemLongClickListener(this);
    }

    @Override
    protected void loadMore()
    {
        // 无分页
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        StatisticsUtil.trackPage(R.string.pn_msg,
                124000, true);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        StatisticsUtil.trackPage(R.string.pn_msg,
                124000, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // position indexes items directly.
        MessageBase item = items.get(position);
        // 点击跳转
        Intent intent = new Intent();
        intent.putExtra("uid", item.uid);
        // The item's uid and the fixed src value 38 are passed to the screen with this router
        // code.
        intent.putExtra("src", 38);
        ActivityRouter.getInstance().navigate(this, 122000, intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        showDeleteDialog(position);
        // Returning true consumes the long press so no item click follows it.
        return true;
    }

    /**
     * 显示删除确认对话框
     */
    private void showDeleteDialog(final int position)
    {
        // The confirm listener gets the position to delete; cancel goes to DeleteCancelListener.
        new AlertDialog.Builder(this)
                .setTitle(R.string.alert_title)
                .setPositiveButton(R.string.yes, new DeleteConfirmListener2(this, position))
                .setNegativeButton(R.string.no, new DeleteCancelListener(this)).show();
    }

    @Override
    protected void initTitleBar()
    {
        refreshData();
    }
}
