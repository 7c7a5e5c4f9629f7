package com.cyvaza.chatgroup.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvaza.chatgroup.R;
import com.cyvaza.chatgroup.bean.GroupMember;

import java.util.List;

/** The members of a group on its detail page: avatar and nickname, a grid cell each. */
public class GroupMemberAdapter extends BaseAdapter {

    private final Context context;
    private final List<GroupMember> members;

    public GroupMemberAdapter(Context context, List<GroupMember> members) {
        this.context = context;
        this.members = members;
    }

    @Override
    public int getCount() {
        return members == null ? 0 : members.size();
    }

    @Override
    public GroupMember getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return members.get(position).uid;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : View.inflate(context, R.layout.jy_chat_group_holder_list_opp_sex, null);
        GroupMember member = members.get(position);
        ((TextView) view.findViewById(R.id.item_groupmember_list_nickname)).setText(member.nickname);
        Glide.with(context).load(member.avatarUrl).placeholder(R.drawable.jy_default_unlogin_image).error(R.drawable.jy_default_unlogin_image)
                .into((ImageView) view.findViewById(R.id.item_groupmember_list_avater));
        return view;
    }
}
