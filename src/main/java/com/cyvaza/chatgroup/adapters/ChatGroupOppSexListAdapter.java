/*
 * Adapter for a member list where each row shows an avatar and a nickname in red or gray. Each
 * bind attaches a click listener tied to that row's member and reports it through
 * OnMemberClickListener. The list can be replaced through setMembers, and the caller refreshes the
 * view afterwards, as the search filter in ChatGroupOppSexListActivity does.
 */
package com.cyvaza.chatgroup.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyvaza.chatgroup.R;
import com.cyvaza.chatgroup.bean.GroupMember;
import com.cyvaza.framework.view.JY_RoundedImageView;

import java.util.List;

/**
  * 异性群成员列表适配器
  */
public class ChatGroupOppSexListAdapter extends RecyclerView.Adapter {

    /**
     * May be null, in which case getItemCount reports 0.
     */
    private List<GroupMember> members;
    private Context context;

    public ChatGroupOppSexListAdapter(Context context, List<GroupMember> members) {
        this.context = context;
        this.members = members;
    }

    @Override
    public int getItemCount() {
        return members == null ? 0 : members.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MemberViewHolder memberViewHolder = (MemberViewHolder) holder;
        final GroupMember groupMember = members.get(position);

        // A new listener is set on each bind, so a recycled row reports its current member, not
        // the one it showed before.
        memberViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (memberClickListener != null) {
                    memberClickListener.onMemberClick(groupMember);
                }
            }
        });

        // Glide shows the default image while loading and also when loading fails.
        Glide.with(context).load(groupMember.avatarUrl).placeholder(R.drawable.jy_default_unlogin_image).error(R.drawable.jy_default_unlogin_image).into(memberViewHolder.avatar);
        memberViewHolder.nickname.setText(groupMember.nickname);
        // Both colors are set explicitly so a recycled row does not keep a previous member's red.
        if (groupMember.highlighted) {
            memberViewHolder.nickname.setTextColor(Color.RED);
        } else {
            memberViewHolder.nickname.setTextColor(Color.GRAY);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.jy_chat_group_holder_list_opp_sex, null);
        return new MemberViewHolder(view);
    }

    class MemberViewHolder extends RecyclerView.ViewHolder {
        public JY_RoundedImageView avatar;
        public TextView nickname;

        public MemberViewHolder(View itemView) {
            super(itemView);
            avatar = (JY_RoundedImageView) itemView.findViewById(R.id.item_groupmember_list_avater);
            nickname = (TextView) itemView.findViewById(R.id.item_groupmember_list_nickname);
        }
    }


    /**
     * Swaps the list reference without notifying; ChatGroupOppSexListActivity calls
     * notifyDataSetChanged right after this call.
     */
    public void setMembers(List<GroupMember> members) {
        this.members = members;
    }

    OnMemberClickListener memberClickListener;

    public void setOnMemberClickListener(OnMemberClickListener memberClickListener) {
        this.memberClickListener = memberClickListener;
    }

    public interface OnMemberClickListener {

        void onMemberClick(GroupMember groupMember);
    }
}
