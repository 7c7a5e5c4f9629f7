/*
 * Shows the members of a chat group, taken from the "bean" intent extra, with a search box that
 * filters them by nickname. onCreate builds the banner, search box and list, then hands the group
 * to ChatGroupOppSexListPresenter.loadMembers with this activity as the MemberListView. The loaded
 * list arrives in onMembersLoaded, which keeps it as the full, unfiltered data and installs an
 * adapter. Every text change re-filters that full list and swaps the adapter's contents, so
 * filtering depends on onMembersLoaded having run first.
 */
package com.cyvaza.chatgroup;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.chatgroup.adapters.ChatGroupOppSexListAdapter;
import com.cyvaza.chatgroup.bean.ChatGroupListItem;
import com.cyvaza.chatgroup.bean.GroupMember;
import com.cyvaza.chatgroup.contract.MemberListView;
import com.cyvaza.chatgroup.presenter.ChatGroupOppSexListPresenter;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.utils.ToastUtils;
import syvelio.mage.log.Logger;
import syvelio.mage.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
  * 异性群成员列表
  */
public class ChatGroupOppSexListActivity extends JY_Activity implements BannerCallback, MemberListView {
    ChatGroupListItem groupItem;
    /**
     * Full member list from the last onMembersLoaded call; filters always start from this list,
     * never from a previous filter result.
     */
    List<GroupMember> memberData;

    private EditText searchInput;
    private RecyclerView memberList;

    private ChatGroupOppSexListAdapter memberAdapter;

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showToast(message, false);
    }

    /**
     * Replaces any earlier adapter with a new one over the full list, so a reload also drops any
     * active filter from the display.
     */
    @Override
    public void onMembersLoaded(List<GroupMember> members) {
        memberData = members;
        memberAdapter = new ChatGroupOppSexListAdapter(ChatGroupOppSexListActivity.this, members);
        memberList.setAdapter(memberAdapter);

        // The click listener is attached to each new adapter, because setOnMemberClickListener
        // only affects the adapter it is called on.
        memberAdapter.setOnMemberClickListener(new OppSexMemberClickListener(this));
    }

    @Override
    public void needShowProgress() {
        showLoading2();
    }

    @Override
    public void needDismissProgress() {
        dismissLoading2();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same "bean" extra key is read by ChatGroupSettingActivity and passed on to
        // ChatGroupDetailActivity.
        groupItem = (ChatGroupListItem) getIntent().getSerializableExtra("bean");
        View view = View.inflate(ChatGroupOppSexListActivity.this, R.layout.jy_chat_group_activity_chat_group_list_opp_sex, null);
        setContentView(view);

        JY_BannerPresenter bannerPresenter = new JY_BannerPresenter(this, view);
        bannerPresenter.setBannerColor(Color.WHITE);
        bannerPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitle(R.string.jy_chat_group_member);

        searchInput = (EditText) view.findViewById(R.id.oppsex_search);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the memberData field at the moment of each keystroke, so text typed after
                // loading filters the latest list.
                filterMembers(String.valueOf(s), memberData);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // memberList and its layout manager are set up before the load request below, because
        // onMembersLoaded sets the adapter on memberList.
        memberList = (RecyclerView) view.findViewById(R.id.oppsex_list);
        memberList.setLayoutManager(new LinearLayoutManager(ChatGroupOppSexListActivity.this, RecyclerView.VERTICAL, false));

        // The presenter is kept only as a local; results come back through the MemberListView
        // methods this activity implements.
        ChatGroupOppSexListPresenter presenter = new ChatGroupOppSexListPresenter();
        presenter.loadMembers(ChatGroupOppSexListActivity.this, groupItem);
    }

    /**
     * Only the left banner button is handled; it closes the screen.
     */
    @Override
    public void onBannerClick(View target, int clickedID) {
        if (target.getId() == R.id.banner_btn_left1) {
            finish();
        }
    }

    /**
     * Returns without effect until members and the adapter both exist, so typing before loading
     * finishes changes nothing.
     */
    private void filterMembers(String search, List<GroupMember> members) {
        if (members == null || memberAdapter == null) {
            return;
        }
        List<GroupMember> filterDateList = new ArrayList<>();
        // A non-empty query keeps members whose nickname contains it as a case-sensitive
        // substring: "an" matches "Dan" but not "ANNA".
        if (!StringUtils.isEmpty(search)) {
            filterDateList.clear();
            for (GroupMember entity : members) {
                if (entity.nickname.contains(search)) {
                    filterDateList.add(entity);
                }
            }
        } else {
            // An empty query shows the full list again, so clearing the box undoes any filter.
            filterDateList = members;
        }
        Logger.d("filterDateList.size=" + filterDateList.size());
        // setMembers only swaps the list reference, so notifyDataSetChanged is what makes the
        // RecyclerView redraw.
        memberAdapter.setMembers(filterDateList);
        memberAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadComplete() {

    }
}
