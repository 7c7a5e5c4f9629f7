package com.cyvaza.fatecircle;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;

import com.cyvaza.fatecircle.fragment.MyDynamicFragment;
import com.cyvaza.fatecircle.util.FateCircleTitle;

public class MyDynamicActivity extends BaseOtherDynamicListActivity {
    private MyDynamicFragment dynamicFragment;


    @Override
    public void onBroadcastReceived(String action, Intent data) {
        super.onBroadcastReceived(action, data);
        if ("com.cyvaza.re.action.ad.update".equals(action)) {
            if (dynamicFragment != null && dynamicFragment.getListController() != null) {
                dynamicFragment.getListController().loadPage(0);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化标题栏
        setupTransparentStatusBar();

        if (dynamicFragment == null) {
            dynamicFragment = new MyDynamicFragment();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, dynamicFragment);
        transaction.commit();
    }

    /**
     * 标题栏的设置
     */
    private void setupTransparentStatusBar() {
        titleBar.setTitleText(R.string.jy_fatecircle_my_profile_right_title);
        titleBar.setOnTitleClickListener(new FateCircleTitle.OnTitleClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
    }

    @Override
    public void onRefreshList() {
        if (dynamicFragment != null && dynamicFragment.getListController() != null) {
            dynamicFragment.getListController().refresh();
        }
    }
}
