/*
 * Shows the life photos held by LifePhotoHolder in a swipeable pager with a dot indicator, opening
 * on the page given by the "selectIndex" intent extra (0 when absent). onCreate reads the list and
 * index, wires adapter, indicator and listener to the pager, then hands the photos to the adapter
 * and selects the page; the page-change callbacks do nothing.
 */
package com.cyvaza.profile.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.user.LifePhotoBean;
import com.cyvaza.framework.view.JY_HackyViewPager;
import com.cyvaza.profile.R;
import com.cyvaza.profile.adapter.MyPhotoViewPagerAdapter;
import com.cyvaza.profile.data.LifePhotoHolder;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

public class UploadPhotoPreviewActivity extends JY_Activity implements ViewPager.OnPageChangeListener {

    private MyPhotoViewPagerAdapter adapter;
    private ArrayList<LifePhotoBean> photoList;
    private JY_HackyViewPager viewPager;
    private CircleIndicator indicator;
    private int selectIndex;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The raw cast needs the holder's list to be an ArrayList at runtime; any other List type
        // throws ClassCastException here.
        photoList = (ArrayList) LifePhotoHolder.getInstance().getList();
        selectIndex = getIntent().getIntExtra("selectIndex", 0);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.jy_my_home_activity_upload_photo_preview);
        viewPager = findViewById(R.id.photo_pager);
        indicator = findViewById(R.id.indicator);

        adapter = new MyPhotoViewPagerAdapter(this, getSupportFragmentManager(), false);
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
        viewPager.setOnPageChangeListener(this);

        adapter.setPhotos(photoList);
        adapter.notifyDataSetChanged();

        // Runs after the photos are set and notified so the target page exists; ViewPager clamps
        // an index past the last page to the last page.
        viewPager.setCurrentItem(selectIndex);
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
