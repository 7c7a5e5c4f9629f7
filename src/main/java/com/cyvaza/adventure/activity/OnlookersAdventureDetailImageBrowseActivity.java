/*
 * Full-screen pager for browsing a work's images. The URL array from the intent's photoArray extra
 * feeds a PhotoViewPagerAdapter, and a CircleIndicator mirrors the current page.
 */
package com.cyvaza.adventure.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.cyvaza.adventure.R;
import com.cyvaza.adventure.adapter.PhotoViewPagerAdapter;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.view.JY_HackyViewPager;

import me.relex.circleindicator.CircleIndicator;

/**
 * 类描述：围观作品-图片大图浏览界
 */

public class OnlookersAdventureDetailImageBrowseActivity extends JY_Activity implements ViewPager.OnPageChangeListener {

    private JY_HackyViewPager photoPager;
    private CircleIndicator pageIndicator;
    private PhotoViewPagerAdapter photoAdapter;
    private String[] photoUrls;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // photoArray is null when the intent carries no such extra, and it is passed on to the
        // adapter as is.
        photoUrls = getIntent().getStringArrayExtra("photoArray");
        setContentView(R.layout.activity_onlookers_adventure_detail_image_browse);
        photoPager = (JY_HackyViewPager) findViewById(R.id.photo_pager);
        pageIndicator = (CircleIndicator) findViewById(R.id.indicator);

        photoAdapter = new PhotoViewPagerAdapter(OnlookersAdventureDetailImageBrowseActivity.this, photoUrls);
        photoPager.setAdapter(photoAdapter);
        // The indicator is bound after the adapter is set, so it can read the page count from the
        // pager.
        pageIndicator.setViewPager(photoPager);
        photoPager.setOnPageChangeListener(this);
        photoAdapter.notifyDataSetChanged();
        // The browser opens at the tapped image ("position", the first when none is given); the
        // page change callbacks below do nothing.
        photoPager.setCurrentItem(getIntent().getIntExtra("position", 0));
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
