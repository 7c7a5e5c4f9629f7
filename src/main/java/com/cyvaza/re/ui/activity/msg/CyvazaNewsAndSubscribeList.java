/*
 * Shows the items of one notification, passed in through the launching Intent, as a list and opens
 * a detail screen when one is tapped. isAdvertShadeTransition reads the parcel, builds a
 * NotificationAdapter over its items list and attaches it. onItemClick then indexes that same
 * list, so the adapter and the click handler share one backing list. There is no paging: loadMore
 * does nothing and initTitleBar only ends the refresh.
 */
package com.cyvaza.re.ui.activity.msg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.j_libs.core.ActivityRouter;
import com.cyvaza.re.data.beans.CyvazaNewsAndSubscribeCell;
import com.cyvaza.re.data.beans.NotificationCell;
import com.cyvaza.re.ui.activity.AbsRefreshActivity;
import com.cyvaza.re.ui.adapter.NotificationAdapter;

/**
 * 新闻订阅详情列表
 * 
 */
public class CyvazaNewsAndSubscribeList extends AbsRefreshActivity
        implements OnItemClickListener, OnItemLongClickListener
{

    private NotificationAdapter adapter;
    private NotificationCell notification;

    @Override
    protected String getTitleString()
    {
        return null;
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
        // If the "news_and_subscribe" extra is missing, notification is null and the next line
        // throws, so the launching Intent must carry it.
        notification = getIntent().getParcelableExtra("news_and_subscribe");
        adapter = new NotificationAdapter(this, notification.items);
        setTitle2(notification.title);
        setAdapter2(adapter);
        getListView().setAdapter(adapter);

        setOnItemClickListener(this);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void loadMore()
    {

    }

    @Override
    protected void initTitleBar()
    {
        // All data comes from the Intent, so a pull-to-refresh has nothing to reload and only
        // stops the indicator.
        onRefreshComplete();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // position is used directly as an index into notification.items, the list the adapter was
        // built on.
        CyvazaNewsAndSubscribeCell item = notification.items.get(position);
        // 点击跳转
        Intent intent = new Intent();
        intent.putExtra("cid", item.cid);
        intent.putExtra("newstime", item.newsTime);
        intent.putExtra("title", item.title);
        // The target screen is reached by numeric code through ActivityRouter; cid, newstime and
        // title identify the tapped item there.
        ActivityRouter.getInstance().navigate(this, 103004, intent);
        // The read flag and unread count change only on the in-memory item, and the row redraws
        // once notifyDataSetChanged runs.
        item.read = true;
        item.unreadCount = 0;
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
}
