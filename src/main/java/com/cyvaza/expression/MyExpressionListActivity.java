/*
 * Lists the expression packages held in EmojiPackageCache and lets the user toggle an edit mode
 * and delete packages. onCreate registers for the unzip broadcast, sets up the banner with an edit
 * button, and fills packageList from the cache; the adapter shares that list. The banner's index-6
 * button switches edit mode and marks every package checked or unchecked to match. A delete
 * arriving over EventBus removes the package from the list and the cache, notifies other screens,
 * and sets skipReload so that the next unzip broadcast does not reload the list.
 */
package com.cyvaza.expression;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.expression.adapter.MyExpressionItemAdapter;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.emoji.ExpressionPackageInfo;
import com.cyvaza.framework.cache.EmojiPackageCache;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.utils.StatUtils;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 功　　　　能 ：表情包列表
 */

public class MyExpressionListActivity extends JY_Activity implements BannerCallback {
    private JY_BannerPresenter presenter;
    private RecyclerView recyclerView;
    private MyExpressionItemAdapter adapter;
    private ArrayList<ExpressionPackageInfo> packageList = new ArrayList<>();
    /**
     * Toggled only in onItemClick and copied onto every package's isChecked through setAllChecked.
     */
    private boolean editMode = false;


    private boolean skipReload = false;//删除后跳过下一次解压广播的刷新

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = View.inflate(this, R.layout.jy_expression_activity_myexpression_list_layout, null);
        setContentView(rootView);

        // Registered before the list is built, so an unzip that finishes while this screen is open
        // refreshes the list.
        registerBroadcasts(new String[]{"action.broadcast.unzip.express"});
        presenter = new JY_BannerPresenter(this, rootView);
        // 设置Banner背景颜色
        presenter.setBannerColor(Color.WHITE);
        presenter.setProgressColor(getResources().getColor(R.color.deep_red));
        // 设置左侧按钮图标
        presenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        // 设置中间标题
        presenter.setTitle(R.string.jy_expression_mine_title);
        presenter.setRightText(R.string.jy_expression_edit);

        recyclerView = findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);//设置一个线性布局管理器
        initList();
    }

    private void initList() {
        // Copies the cache's current packages into the shared list; an empty cache leaves the edit
        // button disabled.
        ArrayList<ExpressionPackageInfo> eList = EmojiPackageCache.getInstance().getPackageList();
        packageList.addAll(eList);
        if (packageList.isEmpty()) {
            updateEditButton(false);
        } else {
            updateEditButton(true);
        }
        adapter = new MyExpressionItemAdapter(this);
        adapter.setData(packageList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Both branches set the edit label, so calling this also replaces a cancel label; only the
     * enabled state differs.
     */
    private void updateEditButton(boolean isEnable) {
        if (isEnable) {
            presenter.getTextView(6).setText(R.string.jy_expression_edit);
            presenter.getTextView(6).setEnabled(true);
        } else {
            presenter.getTextView(6).setText(R.string.jy_expression_edit);
            presenter.getTextView(6).setEnabled(false);
        }
    }

    //全选或全不选
    private void setAllChecked(boolean isChecked) {
        // Sets isChecked on every package and then rebinds all rows.
        for (int i = 0; i < packageList.size(); i++)
            packageList.get(i).isChecked = isChecked;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBroadcastReceived(String action, Intent intent) {
        super.onBroadcastReceived(action, intent);
        if (action.equals("action.broadcast.unzip.express")) {
            // skipReload is consumed by exactly one broadcast: the first unzip broadcast after a
            // delete clears it without reloading.
            if (!skipReload) {
                //表情包解压完成，刷新一下列表
                ArrayList<ExpressionPackageInfo> elist = EmojiPackageCache.getInstance().getPackageList();
                // Cleared and refilled in place so the adapter's shared list mirrors the cache.
                packageList.clear();
                packageList.addAll(elist);
                adapter.notifyDataSetChanged();
                // The button is only enabled here, never disabled, even if the cache returns no
                // packages.
                if (!packageList.isEmpty()) {
                    updateEditButton(true);
                }
            }else {
                skipReload = false;
            }
        }
    }

    @Subscriber(tag = "MyExpressionPackItemViewholder_delete_expression")
    public void deleteExpressionCache(int position) {
        // The id is read before removal, since remove shifts later entries down; e.g. deleting
        // position 2 of 5 makes the old position 3 the new position 2.
        EventBus.getDefault().post(packageList.get(position).packId, "ExpressionDetailActivity_refresh_download_state");
        packageList.remove(position);
        adapter.notifyDataSetChanged();
        // The cache is addressed one past the list position, e.g. list position 0 removes cache
        // entry 1.
        EmojiPackageCache.getInstance().removePackage(position + 1);
        // Makes the next unzip broadcast skip its reload so the list is not rebuilt from the cache
        // right after this delete.
        skipReload = true;
        EventBus.getDefault().post("","com.cyvaza.action.expression.package.change");
        // Removing the last package disables the edit button.
        if (packageList.isEmpty()) {
            updateEditButton(false);
        }
    }

    @Override
    public void onBannerReady() {

    }

    @Override
    public void onItemClick(View view, int i) {
        if (i == 0) {
            // Clears every check mark before the screen closes.
            setAllChecked(false);
            finish();
        }
        // Index 6 flips between edit mode, with the label showing cancel and all packages checked,
        // and normal mode, with the label showing edit and all unchecked.
        if (i == 6) {
            StatUtils.onEvent(this, R.string.page_my_expression_exchange);  // 右侧【编辑】
            //editMode为false说明是非编辑状态，点击编辑后变成编辑状态，按钮字样变成【取消】
            if (!editMode) {
                presenter.getTextView(6).setText(R.string.jy_cancel);
                editMode = true;
            } else {
                presenter.getTextView(6).setText(R.string.jy_expression_edit);
                editMode = false;
            }
            setAllChecked(editMode);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }
}
