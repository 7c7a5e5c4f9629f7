/*
 * Shows the tag groups held by SearchTagManager in a list and lets the user save the choice.
 * onCreate binds the views and starts SearchTagRequester.loadAllTags with this activity. onRetry
 * attaches a fresh SearchTagGroupAdapter, and the save button hands the work to TagSaver. onReset
 * copies the followed tags into SearchDataManager, or a single placeholder tag when there are
 * none. It then sends a local refresh broadcast and closes the page, so other screens read the new
 * tags from the shared singletons.
 */
package com.cyvaza.libs.search.v1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.mage.utils.NetworkUtil;

import com.cyvaza.libs.framework.beans.UserTag;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.search.R;
import com.cyvaza.libs.search.v1.callback.ListEndListener;
import com.cyvaza.libs.search.v1.callback.ResetListener;
import com.cyvaza.libs.search.v1.adapter.SearchTagGroupAdapter;
import com.cyvaza.libs.search.v1.controller.SearchTagRequester;
import com.cyvaza.libs.search.v1.controller.TagSaver;
import com.cyvaza.libs.search.v1.manager.SearchDataManager;
import com.cyvaza.libs.search.v1.manager.SearchTagManager;

/**
 * 管理标签页：展示标签分组列表，保存所选标签
 */
public class SearchTagManageActivity extends JYFActivityTemplate implements ResetListener, ListEndListener {


    private TextView btnSave;//保存
    private RecyclerView tagList;//标签列表

    private TextView titleView;
    private ImageView btnArrow;

    private SearchTagGroupAdapter groupAdapter;


    @Override
    public int getPageType() {
        return 0;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_search_activity_tag_manage);
        initStatusBar();
        setStatusBarColor(-1);
        btnArrow = findViewById(R.id.banner_title_left_arrow);
        titleView = findViewById(R.id.banner_title);
        titleView.setText(R.string.lib_search_tag_add_title);
        btnSave = findViewById(R.id.btn_save);
        tagList = findViewById(R.id.tag_list);
        tagList.setLayoutManager(new LinearLayoutManager(this));

        btnSave.setOnClickListener(clickListener);
        btnArrow.setOnClickListener(clickListener);

        styleSaveButton();

        SearchTagRequester requester = new SearchTagRequester();
        requester.loadAllTags(this);

    }

    @Override
    public void onPrepareData(Bundle savedInstanceState) {
        super.onPrepareData(savedInstanceState);
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
    }

    /**
     * The back arrow closes the page. Save is only attempted with a network connection; without
     * one a short toast is shown and nothing is sent. The two ids are checked by separate ifs, so
     * a click matches at most one of them.
     */
    private ActivityListener clickListener = new ActivityListener() {
        @Override
        public void onViewClick(View v) {
            int id = v.getId();
            if (id == R.id.banner_title_left_arrow) {
                finish();
            }

            if (id == R.id.btn_save) {
                if (NetworkUtil.isNetworkAvailable(SearchTagManageActivity.this)) {
                    SpmReporter.reportClickFromPipe(SearchTagManageActivity.this, "管理标签页-点击保存|15.56");
                    submitTags();
                } else {
                    showMessage("网络异常!", Toast.LENGTH_SHORT);
                }
            }

        }
    };

    /**
     * Builds a new adapter on every call rather than refreshing the old one. The adapter reads its
     * rows straight from the SearchTagManager singleton, so it shows whatever groups that manager
     * holds at this moment.
     */
    @Override
    public void onRetry() {
        groupAdapter = new SearchTagGroupAdapter(this);
        tagList.setAdapter(groupAdapter);
    }

    // 提交标签选择的结果
    private void submitTags() {
        TagSaver saver = new TagSaver(this);
        saver.saveTags();
    }

    /**
     * 修改“保存”按钮样式
     */
    public void styleSaveButton() {
        btnSave.setTextColor(getResColor(R.color.whiteColor));
        btnSave.setBackgroundResource(R.drawable.cr_common_button_bg_enable);
    }

    @Override
    public void onReset() {

        //清空标签
        SearchDataManager.getInstance().getUserTags().clear();
        // getTagCount counts only the first followed (type 0) group. When it is zero, a single
        // unselected tag carrying the no-attention text is put in place of the real tags.
        if (SearchTagManager.getInstance().getTagCount() <= 0) {
            //如果标签为0个，则使用“暂未关注标签”文案
            UserTag tag = new UserTag();
            tag.selected = false;
            tag.tagValue = getString(R.string.lib_search_no_attention_tag);
            SearchDataManager.getInstance().getUserTags().add(tag);
        } else {
            // setUserTags stores the list reference itself, so SearchDataManager's user tags and
            // the followed group's tag list become one shared list, and a later clear on either
            // side empties both.
            SearchDataManager.getInstance().setUserTags(SearchTagManager.getInstance().getTags());
        }

        //发送保存标签后的刷新广播，并关闭当前页
        Intent intent = new Intent("com.cyvaza.action.refresh.after.save.tag");
        // LocalBroadcastManager delivers only to receivers registered with it in this process. The
        // broadcast goes out after the tags above are in place and before the page finishes.
        LocalBroadcastManager.getInstance(SearchTagManageActivity.this).sendBroadcast(intent);

        finish();
    }
}
