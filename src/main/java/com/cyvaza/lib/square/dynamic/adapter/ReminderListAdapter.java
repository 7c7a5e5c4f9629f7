/*
 * Lists reminders in which section title rows and user rows are mixed in one list: an entry whose
 * count equals 10 is a title row, and any other entry is a user row. The same list is kept by the
 * base class and by a field here, and typing, binding and findPosition all read the field.
 * findPosition returns the index of the title row with a given text, or -1.
 */
package com.cyvaza.lib.square.dynamic.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.lib.square.dynamic.bean.ReminderInfo;
import com.cyvaza.lib.square.dynamic.viewholder.reminder.ReminderTitleViewholder;
import com.cyvaza.lib.square.dynamic.viewholder.reminder.ReminderUserViewholder;

import java.util.ArrayList;

public class ReminderListAdapter extends MageAdapterForActivity<ReminderInfo> {

    /**
     * Points to the same list passed to the base class, so changes made through either are seen by
     * both.
     */
    private ArrayList<ReminderInfo> reminderList;
    // 头部
    private int TYPE_TITLE = 0;
    // 用户
    private int TYPE_USER = 1;

    public ReminderListAdapter(@NonNull Activity activity, @NonNull ArrayList<ReminderInfo> list) {
        super(activity, list);
        this.reminderList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every type other than TYPE_TITLE becomes a user row.
        if (viewType == TYPE_TITLE) {
            View view = inflateView(parent, ReminderTitleViewholder.LAYOUT_ID);
            return new ReminderTitleViewholder(activity, view);
        } else {
            View view = inflateView(parent, ReminderUserViewholder.LAYOUT_ID);
            return new ReminderUserViewholder(activity, view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Both holder kinds receive the full entry at this position.
        if (holder instanceof ReminderTitleViewholder) {
            ((ReminderTitleViewholder) holder).setData(reminderList.get(position));
        }

        if (holder instanceof ReminderUserViewholder) {
            ((ReminderUserViewholder) holder).setData(reminderList.get(position));
        }

    }

    @Override
    public int getItemCount() {
        // The constructor requires a non-null list, but the null check keeps the count at 0 if the
        // field is ever unset.
        return reminderList == null ? 0 : reminderList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // A count of exactly 10 marks a title row. For example, counts of 10 and 3 give TYPE_TITLE
        // (0) and TYPE_USER (1).
        if (reminderList.get(position).count == 10) {
            return TYPE_TITLE;
        } else {
            return TYPE_USER;
        }
    }

    /**
     * 寻找开头位置
     */
    public int findPosition(String title) {
        // A linear scan that returns the first matching title row, so duplicate titles resolve to
        // the earliest index. A title row with null content throws on equals.
        for (int i = 0; i < getItemCount(); i++) {
            if (reminderList.get(i).count == 10 && reminderList.get(i).content.equals(title)) {
                return i;
            }
        }
        // Returned when no title row matches, including when the list is empty.
        return -1;
    }


}
