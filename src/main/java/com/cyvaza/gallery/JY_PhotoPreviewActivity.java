/*
 * Shows a swipeable full-screen preview of the photo paths passed in the "photoList" extra. The
 * pager opens at "selected_index", which defaults to 0. Under it sits a row of radio indicators,
 * one for each adapter page, and PageChangeListener receives the page changes.
 */
package com.cyvaza.gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import syvelio.mage.jump.IntentHelper;

import com.cyvaza.framework.R;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.view.JY_HackyViewPager;
import com.cyvaza.gallery.adapter.PhotoPreviewAdapter;

import java.util.ArrayList;

/**
 * 页面：大图预览
 */

public class JY_PhotoPreviewActivity extends JY_Activity {
    /**
     * 照片列表
     */
    private ArrayList<String> photoPaths;

    /**
     * 当前照片的位置
     */
    private int selectedIndex;

    /**
     * 浏览器
     */
    private JY_HackyViewPager pager;

    /**
     * 适配器
     */
    private PhotoPreviewAdapter adapter;

    RadioGroup indicatorGroup;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 加载界面布局
        setContentView(R.layout.jy_photopreview_activity_big_photo);

        // 从外部获取参数
        photoPaths = IntentHelper.getStringArrayList("photoList", getIntent());
        // The index is used both as the pager position and as the id of the indicator to check.
        selectedIndex = getIntent().getIntExtra("selected_index", 0);

        // 获取控件
        pager = (JY_HackyViewPager) findViewById(R.id.view_pager);
        indicatorGroup = (RadioGroup) findViewById(R.id.radio_group);

        // 创建适配器
        adapter = new PhotoPreviewAdapter(this, photoPaths);

        // 赋予ViewPager数据
        pager.setAdapter(adapter);

        // 动态生成指示器
        buildIndicators(adapter.getCount());

        // 设置当前的在哪一页上
        pager.setCurrentItem(selectedIndex);

        // 设置指示器的状态
        indicatorGroup.check(selectedIndex);

        // 指示器监听
        pager.setOnPageChangeListener(new PageChangeListener(this));

    }

    // ==================================================
    // 功能函数
    // ==================================================

    private void buildIndicators(int count){

        // 首先移除所有Item
        indicatorGroup.removeAllViews();

        // 动态生成指示器
        for(int i = 0 ; i < count ; i++){

            // Each indicator is inflated from its own layout without a parent and then added to
            // the group below.
            RadioButton radioButton = (RadioButton) LayoutInflater
                                            .from(JY_PhotoPreviewActivity.this)
                                            .inflate(R.layout.jy_photopreview_item_photoview_radio, null);
            // Each indicator's id is set to its page index, so check(selectedIndex) in onCreate
            // selects the matching indicator.
            radioButton.setId(i);

            // The first indicator starts checked; check(selectedIndex) in onCreate then moves the
            // selection to the opening page.
            if(i == 0){
                radioButton.setChecked(true);
            }

            indicatorGroup.addView(radioButton);

        }

    }

}
