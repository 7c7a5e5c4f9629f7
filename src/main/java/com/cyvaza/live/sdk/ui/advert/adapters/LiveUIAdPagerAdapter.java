/*
 * Builds ViewPager pages from a shade bean's advert list and reports page clicks and page
 * selections to AdClickHandler. The constructor registers the adapter as the pager's page
 * listener, then builds one view per renderable advert up front. instantiateItem and destroyItem
 * only attach and detach those prebuilt views. The views and pageAdverts lists are filled
 * together, so an index into one matches the other, and onPageSelected relies on that to find the
 * advert on screen.
 */
package com.cyvaza.live.sdk.ui.advert.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.advert.beans.LiveUIAdvert;
import com.cyvaza.live.sdk.ui.advert.beans.LiveUIAdvertShadeBean;
import com.cyvaza.live.sdk.ui.advert.handler.AdClickHandler;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.GifDrawable;

/**
 * 这是一个广告轮播适配器
 */

public class LiveUIAdPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

    // 一个Activity
    private Activity activity;

    // 广告数据
    private LiveUIAdvertShadeBean shadeBean;

    // Views
    List<View> views = new ArrayList<>();

    // 与views一一对应的广告
    private List<LiveUIAdvert> pageAdverts = new ArrayList<>();

    // 点击判定
    private float toucheDownX = 0;
    private float touchDownY = 0;
    private float touchUpX = 0;
    private float touchUpY = 0;
    private ViewConfiguration viewConfiguration;

    // 定位：一个ViewPager
    private ViewPager viewPager;

    // 所有的Gif对象，在Activity或者Fragment销毁的时候，要对Gif对象进行内存回收
    private ArrayList<GifDrawable> gifDrawables = new ArrayList<>();

    /**
     * Every page is built here, so getCount is fixed once the adapter exists; shadeBean.adverts
     * must be non-null or the build loop throws.
     */
    public LiveUIAdPagerAdapter(Activity a, LiveUIAdvertShadeBean adBean, ViewPager viewPager) {
        this.activity = a;
        this.shadeBean = adBean;
        this.viewPager = viewPager;
        this.viewConfiguration = ViewConfiguration.get(activity);

        // 给ViewPager添加页码变化监听
        addPageListener();

        // 构造Views
        buildViews();
    }

    @Override
    public int getCount() {
        // Counts built pages, not adverts: an advert whose showType is neither 1 nor 4 gets no
        // page, so three adverts with one of showType 2 give two pages.
        return views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity test that matches instantiateItem, which returns the page view itself as its
        // key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The same view instance comes back each time this position is shown again, so destroyItem
        // must have removed it from the container before it is added here, since a view can have
        // only one parent.
        View v = views.get(position);
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (object != null) {
            // Only detaches the view; it stays in views for reuse.
            container.removeView((View) object);
        }
    }

    /**
     * 给ViewPager添加页码变化监听
     */
    private void addPageListener() {
        //给viewPager添加监听事件，更新位置
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * 构造图片轮播
     */
    private void buildViews() {
        // The size is read once; an empty advert list yields no pages.
        for (int index = 0, size = shadeBean.adverts.size(); index < size; index++) {
            final LiveUIAdvert advert = shadeBean.adverts.get(index);

            // 页面View容器
            View pageView = null;

            switch (advert.showType) {
                // Type 1 inflates against viewPager without attaching, so the layout's parameters
                // resolve while instantiateItem still does the attach; Glide center-crops the
                // image.
                case 1:
                    // JPG/PNG图片，Glide加载
                    pageView = LayoutInflater.from(activity).inflate(R.layout.live_ui_activity_jy_advert_img, viewPager, false);
                    ImageView showIv = (ImageView) pageView.findViewById(R.id.ad_img);
                    Glide.with(activity).load(advert.mediaUrl).centerCrop().into(showIv);
                    break;
                // Type 4 loads mediaUrl through Glide into a GifImageView; any other showType
                // leaves pageView null and the advert is skipped below.
                case 4:
                    //GIF动画图片，Glide加载
                    pageView = LayoutInflater.from(activity).inflate(R.layout.live_ui_activity_jy_advert_gif, null);
                    GifImageView gifImageView = (GifImageView) pageView.findViewById(R.id.ad_gif);
                    Glide.with(activity).load(advert.mediaUrl).into(gifImageView);
                    break;
            }

            // >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
            // 对广告页设置点击
            // <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<

            if (pageView != null) {
                // 点击轮播控件时处理广告点击
                pageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // advert is the final copy from this iteration, so each page's click
                        // passes its own advert.
                        AdClickHandler.handleClick(advert, activity);
                    }
                });

                // 添加到视图单元列表
                views.add(pageView);
                // Added only together with its view, keeping the index in pageAdverts equal to the
                // page position.
                pageAdverts.add(advert);
            }
        }
    }

    /**
     * Required by the listener interface; no scroll work is done.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Called by the ViewPager each time a page becomes selected; the advert is looked up by that
     * same position in the per-page advert list.
     */
    @Override
    public void onPageSelected(int position) {
        // 某一页出现
        AdClickHandler.handleShow(pageAdverts.get(position), (Context) activity);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 对所有的Gif动图对象进行占用内存回收
     */
    public void recycleGifs() {
        // Calls recycle on each drawable held in gifDrawables, in list order.
        for (int i = 0; i < gifDrawables.size(); i++) {
            gifDrawables.get(i).recycle();
        }
    }
}
