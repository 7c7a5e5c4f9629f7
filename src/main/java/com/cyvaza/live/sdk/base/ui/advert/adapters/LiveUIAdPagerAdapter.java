/*
 * Builds one page view for each supported advert in a shade bean and serves those prebuilt views
 * to a ViewPager. The adapter also listens to that pager, so selecting a page reports the page's
 * advert as exposed. The constructor registers the listener and then builds every view;
 * instantiateItem and destroyItem only attach and detach these same instances. An advert of type 1
 * becomes a center-cropped image page, type 4 becomes a GIF page, and any other type is left out.
 * For example, adverts of types 1, 2 and 4 give two pages, and page 1 shows the third advert.
 */
package com.cyvaza.live.sdk.base.ui.advert.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.cyvaza.live.sdk.base.ui.R;
import com.cyvaza.live.sdk.base.ui.advert.beans.LiveUIAdvert;
import com.cyvaza.live.sdk.base.ui.advert.beans.LiveUIAdvertShadeBean;
import com.cyvaza.live.sdk.base.ui.advert.handler.AdvertActionHandler;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 滚动广告适配器
 * 负责处理滚动广告的逻辑
 */

public class LiveUIAdPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener
{

    //===========================================================================================================
    //===========================================以下是成员变量====================================================
    //===========================================================================================================
    //Activity
    Activity activity;
    //广告数据
    private LiveUIAdvertShadeBean shadeBean;
    //页面滚动管理器
    private ViewPager viewPager;
    //滑动动作相关
    private ViewConfiguration viewConfiguration;
    //滚动坐标
    private float scrollStartX;
    private float scrollStartY;

    /**
     * Pages in display order, holding only adverts whose type produced a view. getCount and
     * instantiateItem read this list, and it is never rebuilt after the constructor.
     */
    List<View> adViews = new ArrayList<>();
    // The advert of each page, at the page's index in adViews.
    private List<LiveUIAdvert> pageAdverts = new ArrayList<>();
    private float downX = 0;
    private float downY = 0;
    private float upX = 0;
    private float upY = 0;
    private long touchDownTime;
    private long touchUpTime;
    private boolean isTouching;

    private ArrayList<GifDrawable> gifDrawables = new ArrayList<>();

    //===========================================================================================================
    //===========================================以下是主函数====================================================
    //===========================================================================================================

    public LiveUIAdPagerAdapter(Activity activity, LiveUIAdvertShadeBean bean, ViewPager viewPager)
    {
        this.activity = activity;
        this.shadeBean = bean;
        this.viewPager = viewPager;
        viewConfiguration = ViewConfiguration.get(activity);
        registerPageListener();
        // Views are built once here from the bean as it is now. Later changes to shadeBean.adverts
        // do not change the pages, because getCount reads adViews.
        createAdViews();
    }

    //===========================================================================================================
    //===========================================以下是主功能函数===================================================
    //===========================================================================================================

    /**
     * 监听滚动事件
     */
    private void registerPageListener()
    {
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * 创建广告视图
     */
    private void createAdViews()
    {
        // Requires a non-null adverts list. An empty list leaves the pager with zero pages.
        int count = shadeBean.adverts.size();

        for (int i = 0; i < count; i++)
        {
            final LiveUIAdvert data = shadeBean.adverts.get(i);
            View adView = null;

            switch (data.advertType)
            {
                case 1:
                    // Inflating with the pager as parent but without attaching keeps the layout
                    // params from the XML root. instantiateItem attaches the view later.
                    adView = LayoutInflater.from(activity).inflate(
                            R.layout.live_ui_base_activity_jy_advert_img,
                            viewPager,
                            false
                    );
                    ImageView imageView = (ImageView) adView.findViewById(R.id.live_ui_base_ad_img);
                    Glide.with(activity).load(data.imageUrl).centerCrop().into(imageView);
                    break;
                case 4:
                    // Inflated with no parent, so the layout params on the XML root are not
                    // applied to this page.
                    adView =
                            LayoutInflater
                                    .from(activity)
                                    .inflate(R.layout.live_ui_base_activity_jy_advert_gif, null);
                    GifImageView adImageView = adView.findViewById(R.id.live_ui_base_ad_gif);
                    Glide.with(activity).load(data.imageUrl).into(adImageView);
                    break;
                default:
                    break;
            }

            // An unsupported type leaves adView null and is skipped. This keeps adViews and
            // pageAdverts the same length, so a page index finds the right advert.
            if (adView != null)
            {
                //设置监听器
                adView.setOnClickListener(new AdvertClickListener(this, data));
                adViews.add(adView);
                pageAdverts.add(data);
            }

        }

    }

    /**
     * 设置Gif资源回收
     */
    public void recycleGifs()
    {
        // Calls recycle on each GifDrawable in the list, in order. An empty list does nothing.
        for (int i = 0; i < gifDrawables.size(); i++)
            gifDrawables.get(i).recycle();

    }


    @Override
    public void onPageScrolled(int i, float v, int i1)
    {

    }

    @Override
    public void onPageScrollStateChanged(int i)
    {

    }

    /**
     * Reports the advert of the page at this position. Every selection reports again, including a
     * return to a page already seen.
     */
    @Override
    public void onPageSelected(int position)
    {
        //选中页面时上报当前广告
        AdvertActionHandler.reportExposure(pageAdverts.get(position), (Context)activity);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o)
    {
        // Each item object is the page view itself, because instantiateItem returns the view it
        // adds.
        return view == o;
    }

    @Override
    public int getCount()
    {
        //广告总数量
        return adViews.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position)
    {
        // The same prebuilt view comes back for its position each time. A view can have only one
        // parent, so the pager must have removed it through destroyItem before it is added again.
        View view = adViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object)
    {
        // Removing only detaches the view. The view stays in adViews, so the next instantiateItem
        // for this position reuses it.
        if (object != null) {
            container.removeView((View) object);
        }
}
}
