/*
 * Adapts the match-friends list, reading its count and rows from the MatchFriendsDataManager
 * singleton rather than from the base adapter's list. There is a single view type, so every row is
 * a MatchFriendsUserViewholder inflated from the ViewHolder017A template layout. Binding passes
 * that holder the UserInfo at the same position.
 */
package com.cyvaza.matchmaker.report.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.syvelio.ui.viewholders.template017.ViewHolder017A;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.matchmaker.report.data.MatchFriendsDataManager;
import com.cyvaza.matchmaker.report.viewholder.MatchFriendsUserViewholder;

/**
 * 包名:com.cyvaza.matchmaker.report.adapter
 * 类名:MatchFriendsListAdapter
 * 描述:获取相配好友（相配成功提醒）数据列表适配层
 */
public class MatchFriendsListAdapter extends MageAdapterForActivity<UserInfo>
{

    public MatchFriendsListAdapter(@NonNull Activity activity)
    {
        super(activity);
    }

    @Override
    public int getItemCount()
    {
        // The count comes from the shared data manager, so the list must be notified after the
        // manager changes.
        return MatchFriendsDataManager.getInstance().getCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        if (holder instanceof MatchFriendsUserViewholder)
            ((MatchFriendsUserViewholder) holder).setData(MatchFriendsDataManager.getInstance().getItem(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // viewType is ignored; every row uses the same template layout.
        return new MatchFriendsUserViewholder(activity, inflateView(parent, ViewHolder017A.LAYOUT_ID));
    }
}
