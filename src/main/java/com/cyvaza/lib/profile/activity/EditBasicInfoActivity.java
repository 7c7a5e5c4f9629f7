/*
 * Lists a user's basic profile attributes for editing. The user JSON comes from the launch
 * parameter "userJson", or from CacheStore after recreation. It is parsed into userInfo and turned
 * by buildInfoItems into one ProfileExtra per report type id for EditInfoAdapter. A note-update
 * broadcast merges a key-value map into the JSON, rebuilds the list and marks the page edited. An
 * edited page then broadcasts the user-info update action on leaving, which makes
 * CompleteInfoPercentActivity reload.
 */
package com.cyvaza.lib.profile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.mage.jump.JumpParams;
import syvelio.mage.store.CacheStore;
import syvelio.mage.utils.JsonUtil;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.adapter.EditInfoAdapter;
import com.cyvaza.lib.profile.bean.ProfileExtra;
import com.cyvaza.lib.profile.misc.ProfileSectionIds;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;
import com.cyvaza.libs.framework.util.UserJsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑基本信息界面
 */
public class EditBasicInfoActivity extends JYFActivityTemplate {

    // 界面标题
    private TextView titleView;
    // 信息列表
    private RecyclerView recyclerView;
    // adapter
    private EditInfoAdapter adapter;

    // 用户资料
    private JYFUser userInfo = new JYFUser();

    // 用户资料Json
    public String userJson;
    // 基本信息item
    private ArrayList<ProfileExtra> infoItems = new ArrayList<>();

    // 编辑状态
    public boolean edited = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On recreation, only onRestoreState in this class sets userJson. If it is empty, the page
        // finishes before any layout is set.
        if (isRestored()) {
            // 判断用户资料是否为空
            if (StringUtil2.isEmpty(userJson)) {
                finish();
                return;
            }
        } else {
            // 获取资料数据
            String json = JumpParams.getString("userJson", getIntent());
            userJson = json;
        }

        setContentView(R.layout.lib_profile_activity_edit_detail_info);

        // 初始化资料数据
        userInfo = UserJsonUtils.parseUserJson(userInfo, userJson);

        // 初始化标题
        initTitleBar();

        initStatusBar();

        setStatusBarColor(getResColor(R.color.whiteColor));

        // Subscribes to the note-update action that onReceiveBroadcast merges into userJson.
        registerAction("com.cyvaza.action.update.user.note");

        // 获取列表控件
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // 设置列表样式
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter is attached before the items exist; setDataList supplies them once
        // buildInfoItems has run.
        adapter = new EditInfoAdapter(this);
        recyclerView.setAdapter(adapter);

        buildInfoItems();

        adapter.setDataList(infoItems);
    }

    // 编辑状态数据返回
    ActivityListener backClickListener = new ActivityListener() {
        @Override
        public void onViewClick(View v) {
            if (v.getId() == R.id.banner_title_left_arrow) {
                // Goes through finishWithResult so that an edited page still notifies listeners.
                finishWithResult();
            }
        }
    };
    //初始化标题栏
    private void initTitleBar() {
        //左侧按钮
        ((ImageView) findViewById(R.id.banner_title_left_arrow)).setOnClickListener(backClickListener);
        titleView = findViewById(R.id.banner_title);
        titleView.setText(R.string.lib_profile_edit_basic_info);
    }

    @Override
    public void onRestoreState(Bundle savedInstanceState)
    {
        // Reads the slot written by onSaveState. The key is the class name, so every instance of
        // this page shares one slot.
        super.onRestoreState(savedInstanceState);

        // 接收
        userJson = CacheStore.getInstance().getString(this.getClass().getName(), "userJson");
    }

    @Override
    public void onSaveState(Bundle outState)
    {
        // Persists the current, possibly edited, JSON so that a recreated page keeps the edits.
        super.onSaveState(outState);
        // 存储
        CacheStore.getInstance().putString(this.getClass().getName(), "userJson", userJson);
    }


    // 构建item列表
    private void buildInfoItems() {
        // Pairs reportTypeIds.get(i) with basicAttributeLabels.get(i) by index, so the label list
        // must be at least as long. Type 100 takes two ids: for example, it yields ids [100, 101]
        // with names read from keys "100" and "101". Every other type yields one id and one name.
        try {
            JSONObject jsonObj = new JSONObject(userJson);

            List<Integer> reportTypeIds = ProfileSectionIds.getReportTypeIds();
            List<Integer> basicAttributeLabels = ProfileSectionIds.getBasicAttributeLabels();

            // A fresh list replaces the old one, so callers must hand it to the adapter again, as
            // both callers do.
            infoItems = new ArrayList<>();

            for (int i = 0; i < reportTypeIds.size(); i++) {
                ProfileExtra extra = new ProfileExtra();
                int typeId = reportTypeIds.get(i);
                if (typeId == 100) {
                    extra.getIds().add(typeId);
                    extra.getNames().add(JsonUtil.getString(String.valueOf(typeId), jsonObj));
                    extra.getIds().add(101);
                    // Index 1 is the 101 added on the line above.
                    extra.getNames().add(JsonUtil.getString(String.valueOf(extra.getIds().get(1)), jsonObj));
                } else {
                    extra.getIds().add(typeId);
                    extra.getNames().add(JsonUtil.getString(String.valueOf(typeId), jsonObj));
                }
                extra.setCount(basicAttributeLabels.get(i));
                // Every item shares the same userInfo object.
                extra.setUser(userInfo);

                infoItems.add(extra);
            }

        } catch (JSONException e1) {
            // A parse failure at the JSONObject constructor happens before the reassignment, so
            // the previous infoItems are kept.
            e1.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The broadcast in finishWithResult still runs after the default back handling.
        super.onBackPressed();

        finishWithResult();
    }

    // 编辑状态数据返回
    private void finishWithResult() {
        // True only after at least one note update has been received.
        if (edited) {
            sendLocalBroadcast(new Intent("com.cyvaza.action.update.user.info"));
        }
        finish();
    }

    @Override
    public void onReceiveBroadcast(String action, Intent intent) {
        super.onReceiveBroadcast(action, intent);

        // 资料修改后刷新列表
        if ("com.cyvaza.action.update.user.note".equals(action)) {

            // Maps JSON keys to new string values; for example, {"100": "x"} overwrites key "100".
            Map<String, String> operationMap = (Map<String, String>) intent.getSerializableExtra("map");

            try {
                JSONObject jsonObject = new JSONObject(userJson);

                for (String key : operationMap.keySet()) {
                    String value = operationMap.get(key);

                    try {
                        // A failure on one key is logged and the remaining keys are still merged.
                        jsonObject.put(key, value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                userJson = jsonObject.toString();

                // Re-parsing keeps userInfo in line with the merged JSON before the items are
                // rebuilt from both.
                userInfo = UserJsonUtils.parseUserJson(userInfo, userJson);

                buildInfoItems();

                adapter.setDataList(infoItems);

                adapter.notifyDataSetChanged();
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            // Set even if the JSON could not be parsed, so leaving the page still broadcasts.
            edited = true;
        }
    }

    /**
     * Returns 0, the same value CompleteInfoPercentActivity returns.
     */
    @Override
    public int getPageType() { return 0; }
}
