/*
 * Shows the shared life photo list full screen in a swipeable pager, starting at the photo whose
 * index arrives as the "selectIndex" extra (0 if it is missing). The list is the same
 * LifePhotoManager list used by the upload screen. The pager adapter is built for the current user
 * from UserCache, and a dot indicator follows the pager. The page-change callbacks are registered
 * but do nothing.
 */
package com.cyvaza.myhome.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.adapter.JY_PhotoViewPagerAdapter;
import com.cyvaza.framework.beans.LifePhotoBean;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.view.JY_HackyViewPager;
import com.cyvaza.myhome.R;
import com.cyvaza.myhome.manager.LifePhotoManager;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

/**
 * 上传照片大图预览
 */

public class UploadPhotoPreviewActivity extends JY_Activity implements ViewPager.OnPageChangeListener {

    private JY_HackyViewPager photoPager;
    private JY_PhotoViewPagerAdapter pagerAdapter;
    private CircleIndicator indicator;

    private ArrayList<LifePhotoBean> photoList;// 照片列表
    private int selectIndex;// 点击照片的位置

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // 获取照片列表
        photoList = (ArrayList) LifePhotoManager.getInstance().getPhotoList();

        //获取selectIndex
        selectIndex = getIntent().getIntExtra("selectIndex", 0);

        // The list and the index are read before the base onCreate; getIntent is already available
        // at that point.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.jy_my_home_activity_upload_photo_preview);

        photoPager = (JY_HackyViewPager) findViewById(R.id.photo_pager);
        indicator = (CircleIndicator) findViewById(R.id.indicator);

        // 创建适配器
        pagerAdapter = new JY_PhotoViewPagerAdapter(this, UserCache.getInstance().currentUser);

        // 设置适配器
        photoPager.setAdapter(pagerAdapter);

        // 配置指示器
        indicator.setViewPager(photoPager);

        // 注册监听
        photoPager.setOnPageChangeListener(this);

        // The indicator is bound before any data is set, so notifyDataSetChanged below is what
        // gives the pager and the dots the real page count.
        pagerAdapter.setPhotoList(photoList);

        pagerAdapter.notifyDataSetChanged();

        // This runs after the data is set; ViewPager keeps the requested index within 0 to count −
        // 1, so a stale index lands on an edge page.
        photoPager.setCurrentItem(selectIndex);//定位到某一张

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
