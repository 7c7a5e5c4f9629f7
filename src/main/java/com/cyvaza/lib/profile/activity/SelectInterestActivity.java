/*
 * Shows the interest tags of one tag group, identified by tid, and lets the logged-in user edit
 * them on their own profile. TagListRequest fills InterestTagData through showTagGroups. The
 * RecyclerView then picks a header or group row from each item's selectedPosition. The save button
 * is enabled only while at least one favorite tag is chosen. Saving sends the chosen tag types as
 * a JSON array through LabelSaveRequest, and showSaving then broadcasts a user-info update and
 * closes the page.
 */
package com.cyvaza.lib.profile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.AdapterFactory;
import syvelio.framework.adapter.template.AdapterForActivity;
import syvelio.framework.adapter.template.ItemViewTypeProvider;
import syvelio.mage.jump.JumpParams;
import syvelio.mage.store.CacheStore;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.callback.SavingView;
import com.cyvaza.lib.profile.callback.UserTagView;
import com.cyvaza.lib.profile.data.InterestTagData;
import com.cyvaza.lib.profile.request.LabelSaveRequest;
import com.cyvaza.lib.profile.request.TagListRequest;
import com.cyvaza.lib.profile.viewholder.SelectTagGroupHeaderViewHolder;
import com.cyvaza.lib.profile.viewholder.SelectTagGroupViewHolder;
import com.cyvaza.libs.framework.beans.JYFUserTagGroup;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;

import java.util.ArrayList;

import org.json.JSONArray;

public class SelectInterestActivity extends JYFActivityTemplate implements UserTagView, SavingView {

    private int tagId; // 标签ID
    private String uid; // 用户ID
    private String title; // 标题

    private TextView titleView; // 标题
    private TextView saveButton; // 保存按钮

    private RecyclerView recyclerView; // 列表
    public AdapterForActivity adapter; // 适配器

    public InterestTagData tagList; // 标签列表

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // On a restored state the values come from restoreCache; a tid of 0 or an empty uid or
        // title counts as lost and closes the page.
        if (isStateRestored()) {

            // 重要数据丢失时直接关闭当前Activity
            if (tagId == 0 || StringUtil2.isEmpty(uid) || StringUtil2.isEmpty(title)) {
                finish();
                return;
            }
        } else {
            tagId = JumpParams.getInt("tid", getIntent());
            uid = JumpParams.getString("uid", getIntent());
            title = JumpParams.getString("title", getIntent());
        }

        setContentView(R.layout.lib_profile_activity_select_tag);

        // Must run after uid is set, because bindViews compares uid with the session key to decide
        // whether the save button appears.
        bindViews();

        initStatusBar();

        setStatusBarColor(getResColor(R.color.whiteColor));

        titleView.setText(title);

        tagList = new InterestTagData();
        tagList.setSelected(true);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Each item's selectedPosition is its row type: 0 binds SelectTagGroupHeaderViewHolder and
        // 1 binds SelectTagGroupViewHolder.
        adapter = AdapterFactory.create(this,
                new ItemViewTypeProvider() {
                    @Override
                    public int getItemViewType(int position) {

                        return tagList.getItem(position).selectedPosition;
                    }
                }).addViewType(0, SelectTagGroupHeaderViewHolder.class)
                .addViewType(1, SelectTagGroupViewHolder.class)
                .setDataSource(tagList).build();
        recyclerView.setAdapter(adapter);

        loadTags();
    }

    /**
     * 事件绑定
     */
    private void bindViews() {
        // 关闭页面
        findViewById(R.id.banner_title_left_arrow).setOnClickListener(clickListener);
        titleView = (TextView) findViewById(R.id.banner_title);
        saveButton = (TextView) findViewById(R.id.banner_right_txt);
        // Only the owner of the profile sees the save button, and it starts disabled until
        // updateSaveButton finds a favorite tag.
        if (!LoginCache.getSessionKey().equals(uid)) {
            saveButton.setVisibility(View.GONE);
        } else {
            saveButton.setVisibility(View.VISIBLE);
            saveButton.setText(R.string.cr_save);
            saveButton.setEnabled(false);
            saveButton.setOnClickListener(clickListener);
        }
    }



    @Override
    public void restoreCache(Bundle savedInstanceState) {
        super.restoreCache(savedInstanceState);
        // tid, uid and title survive a state restore through CacheStore under the class name, the
        // same namespace saveCache writes.
        tagId = CacheStore.getInstance().getInt(getClass().getName(), "tid");
        uid = CacheStore.getInstance().getString(getClass().getName(), "uid");
        title = CacheStore.getInstance().getString(getClass().getName(), "title");
    }

    @Override
    public void saveCache(Bundle outState) {
        super.saveCache(outState);
        CacheStore.getInstance()
                .putInt(getClass().getName(), "tid", tagId)
                .putString(getClass().getName(), "uid", uid)
                .putString(getClass().getName(), "title", title);
    }

    /**
     * 加载标签
     */
    private void loadTags() {
        new TagListRequest(this).loadTagList(this, uid, tagId);
    }

    @Override
    public void showTagGroups(ArrayList<JYFUserTagGroup> tagGroups) {

        // Clearing before setGroups makes each load replace the list rather than append to it; the
        // save button is then re-evaluated against the new data.
        tagList.clear();
        tagList.setGroups(tagGroups);
        adapter.notifyDataSetChanged();

        updateSaveButton();

        // Other pages listening for update.user.info are told to refresh after every successful
        // tag load.
        sendLocalBroadcast(new Intent("com.cyvaza.action.update.user.info"));
    }

    @Override
    public void needShowLoading() {
        showLoading2();
    }

    @Override
    public void needDismissLoading() {
        hideLoading2();
    }

    ActivityListener clickListener = new ActivityListener() {
        @Override
        public void onViewClick(View v) {
            if (v.getId() == R.id.banner_title_left_arrow) {
                finish();
            } else if (v.getId() == R.id.banner_right_txt) {
                // 提交标签
                saveTags();
            }
        }
    };


    /**
     * 根据已选择标签数，是否可以进行保存
     */
    public void updateSaveButton() {
        // With zero favorite tags the button is disabled, so saveTags is never triggered with an
        // empty selection.
        if (tagList.getFavoriteTagCount() > 0) {
            saveButton.setEnabled(true);
        } else {
            saveButton.setEnabled(false);
        }
    }

    /**
     * 保存标签
     */
    private void saveTags() {
        JSONArray jsonArray = new JSONArray();
        // Collects the tagType of each favorite tag in list order; two favorites give a
        // two-element array, sent as a string together with tid as a string.
        for (int i = 0; i < tagList.getFavoriteTagCount(); i++) {
            jsonArray.put(tagList.getFavoriteTags().get(i).tagType);
        }

        new LabelSaveRequest(this).saveLabels(this, jsonArray.toString(), String.valueOf(tagId));
    }

    @Override
    public void showSaving() {
        // After a save, the same user-info update broadcast goes out before the page closes;
        // hideSaving needs no action.
        sendLocalBroadcast(new Intent("com.cyvaza.action.update.user.info"));

        finish();
    }

    @Override
    public void hideSaving() {

    }
}
