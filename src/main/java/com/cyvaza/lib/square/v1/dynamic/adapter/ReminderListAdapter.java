/*
 * Shows the reminder list as one RecyclerView that mixes letter header rows and user rows, all
 * drawn from the same ReminderInfo list. getItemViewType turns each element's type into view type
 * 0 for TYPE_TITLE and 1 for anything else. onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder gives that holder the element at the same position. findTitlePosition finds the
 * row of a given letter header.
 */
package com.cyvaza.lib.square.v1.dynamic.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.lib.square.v1.dynamic.bean.ReminderInfo;
import com.cyvaza.lib.square.v1.dynamic.viewholder.reminder.ReminderTitleViewholder;
import com.cyvaza.lib.square.v1.dynamic.viewholder.reminder.ReminderUserViewholder;

import java.util.ArrayList;

/**
 * 描述: 提醒名单列表适配器
 */
public class ReminderListAdapter extends MageAdapterForActivity<ReminderInfo> {

    // 首字母视图类型
    private int titleViewType = 0;

    // 用户条目视图类型
    private int userViewType = 1;

    // 数据
    private ArrayList<ReminderInfo> reminders;

    public ReminderListAdapter(@NonNull Activity activity, @NonNull ArrayList<ReminderInfo> data) {
        super(activity, data);

        // reminders is the caller's list object itself, so later changes the caller makes to it
        // show up in the row count and in binding.
        reminders = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // Any view type other than 0 falls through to a user row.
        if (viewType == titleViewType) {
            View titleView = inflateView(viewGroup, ReminderTitleViewholder.LAYOUT_ID);
            return new ReminderTitleViewholder(activity, titleView);
        }

        View userView = inflateView(viewGroup, ReminderUserViewholder.LAYOUT_ID);
        return new ReminderUserViewholder(activity, userView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        if (viewHolder instanceof ReminderTitleViewholder) {
            ((ReminderTitleViewholder) viewHolder).setData(reminders.get(position));
        }

        if (viewHolder instanceof ReminderUserViewholder) {
            ((ReminderUserViewholder) viewHolder).setData(reminders.get(position));
        }

    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows.
        return reminders == null ? 0 : reminders.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 获取该用户的类型，判断是首字母还是用户数据
        if (reminders.get(position).type == ReminderInfo.TYPE_TITLE) {
            return titleViewType;
        }

        return userViewType;
    }

    /**
     * 根据首字母找到对应的索引，没找到返回-1
     */
    public int findTitlePosition(String title) {

        // 遍历所有的数据，查找与字母title一样的数据的position
        for (int i = 0; i < getItemCount(); i++) {
            // Only header rows count, and the first match wins: for [header A, user, header B],
            // "B" gives 2.
            if (reminders.get(i).type == ReminderInfo.TYPE_TITLE && reminders.get(i).content.equals(title)) {
                return i;
            }
        }

        return -1;
    }
}
