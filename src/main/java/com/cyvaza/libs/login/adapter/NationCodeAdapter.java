/*
 * Shows regions as an expandable list: one header per initial letter and, under it, each region's
 * name with its code prefixed by "+". It reads the nested lists directly, as built by
 * RegionUtils.groupRegionsByLetter, so each inner list must be non-empty. Taps on a row go to the
 * OnRegionClickListener set through setOnRegionClickListener, not through ExpandableListView child
 * selection, which is turned off. The reexpand methods queue a refresh on a handler, then collapse
 * and expand groups to force their rows to be rebuilt.
 */
package com.cyvaza.libs.login.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.cyvaza.libs.login.R;
import com.cyvaza.libs.login.Region.RegionBean;

import java.util.List;

/**
 * 区号列表 Adapter
 *
 */
public class NationCodeAdapter extends BaseExpandableListAdapter {


    private List<List<RegionBean>> groups;
    private Context context;
    private Handler handler;
    private OnRegionClickListener listener;

    public interface OnRegionClickListener {

        void onRegionClick(RegionBean regionBean);
    }

    public NationCodeAdapter(Context context, List<List<RegionBean>> groups) {
        this.context = context;
        this.groups = groups;
        // A Handler made without a Looper binds to the constructing thread's Looper. The adapter
        // must therefore be built on a thread that has one, normally the UI thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                notifyDataSetChanged();
                super.handleMessage(msg);
            }
        };
    }

    /**
     * 展开组并伸缩以更新数据集。这是更改一个组视图的数据集的时候调用的.
     */
    public void reexpandGroup(ExpandableListView view, int group) {
        // The message is handled on a later pass of the loop, so notifyDataSetChanged runs after
        // the collapse and expand below.
        handler.sendMessage(new Message());
        view.collapseGroup(group);
        view.expandGroup(group);
    }

    /**
     * 展开组并伸缩以更新数据集。
     */
    public void reexpandGroupsUpTo(ExpandableListView view, int finalGroup) {

        handler.sendMessage(new Message());

        // finalGroup is exclusive: a value of 3 re-expands groups 0, 1 and 2.
        for (int i = 0; i < finalGroup; i++) {
            view.collapseGroup(i);
            view.expandGroup(i);
        }
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Item lookups return null and IDs return 0. Rows are built only from groups inside the
        // view methods.
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_nation_code_letter, null);
            holder = new GroupViewHolder();
            holder.letterView = (TextView) convertView
                    .findViewById(R.id.item_nation_code_letter);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // The header text is the first child's letter, so an empty inner list cannot be shown.
        holder.letterView.setText(groups.get(groupPosition).get(0).letter);

        return convertView;
    }

    class GroupViewHolder {
        TextView letterView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;

        if (convertView == null) {
            convertView = View.inflate(this.context, R.layout.item_nation_code, null);
            holder = new ChildViewHolder();
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.item_nation_code_name);
            holder.codeView = (TextView) convertView
                    .findViewById(R.id.item_nation_code_code);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        holder.nameView.setText(groups.get(groupPosition).get(childPosition).name);
        holder.codeView.setText("+" + groups.get(groupPosition).get(childPosition).code);


        // A new listener is attached on every bind because a recycled view may now show a
        // different row. The region listener must be set before any row is tapped.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRegionClick(groups.get(groupPosition).get(childPosition));
            }
        });

        return convertView;
    }

    class ChildViewHolder {
        TextView nameView;
        TextView codeView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        // Child selection is off, and row clicks are handled by the listener that getChildView
        // attaches to each view.
        return false;
    }

    /**
     * 设置地域点击事件的监听
     */
    public void setOnRegionClickListener(OnRegionClickListener listener) {
        this.listener = listener;
    }
}
