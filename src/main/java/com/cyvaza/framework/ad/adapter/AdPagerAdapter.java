/*
 * Builds one view per displayable advertisement up front and serves those same views to the
 * ViewPager. createPages walks advertShade.advertisements in order, inflating an image page for
 * showType 1 and a GIF page for showType 4. It appends each page and its advertisement to two
 * parallel lists, and other show types get no page. getCount and instantiateItem read the view
 * list, while onPageSelected uses the advertisement list to pass the newly selected page's
 * advertisement to AdClickHandler.
 */
package com.cyvaza.framework.ad.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.cyvaza.advert.bean.Advertisement;
import com.cyvaza.advert.presenter.AdClickHandler;
import com.cyvaza.framework.R;
import com.cyvaza.framework.beans.AdvertShadeBean;
import com.cyvaza.framework.download.DownloadHelper;

import java.util.ArrayList;
import java.util.List;

import syvelio.mage.cache.DirectoryManager;
import pl.droidsonroids.gif.GifImageView;

/**
 * 广告页适配器，显示广告滚动
 */
public class AdPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
    /**
     * 视图集合，记录所有页
     */
    List<View> pageViews = new ArrayList<View>();
    /**
     * 每页对应的广告，与pageViews下标一致
     */
    private List<Advertisement> pageAdvertisements = new ArrayList<Advertisement>();
    /**
     * 广告信息
     */
    private AdvertShadeBean advertShade;

    /**
     * 显示广告页的ViewPager
     */
    private ViewPager viewPager;

    /**
     * 上下文
     */
    Activity activity;

    public AdPagerAdapter(Activity activity, AdvertShadeBean advertShade, ViewPager viewPager) {
        this.activity = activity;
        this.advertShade = advertShade;
        this.viewPager = viewPager;
        registerPageListener();
        createPages();
    }

    /**
     * 注册页变换监听器
     */
    private void registerPageListener() {
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * 初始化多页
     */
    private void createPages() {
        // Pages are built only once, from the constructor, so later changes to
        // advertShade.advertisements do not reach the pager.
        int pageCount = advertShade.advertisements.size();
        for (int position = 0; position < pageCount; position++) {

            Advertisement advertisement = advertShade.advertisements.get(position);
            View resultView = null;

            // For showType 1, Glide loads mediaUrl center-cropped. The layout is inflated against
            // the pager with attachToRoot false, so it gets the pager's layout params without
            // being added yet.
            if (advertisement.showType == 1) {
                //静态图片

                //初始化图片布局
                View imageLayout = LayoutInflater.from(activity).inflate(R.layout.activity_jy_advert_img, viewPager, false);
                //获取图片控件
                ImageView showImageView = (ImageView) imageLayout.findViewById(R.id.ad_img);
                //加载图片
                Glide.with(activity)
                        .load(advertisement.mediaUrl)
                        .centerCrop().into(showImageView);

                resultView = imageLayout;
            }
            else if (advertisement.showType == 4) {
                //初始化gif显示页
                View gifLayout = LayoutInflater.from(activity).inflate(R.layout.activity_jy_advert_gif, null);
                final GifImageView imageView = (GifImageView) gifLayout.findViewById(R.id.ad_gif);
                // The last path segment of mediaUrl becomes the cache file name. For example,
                // ".../ads/banner.GIF" gives "banner.GIF", which passes the lowercase "gif" suffix
                // check below.
                final String[] fileNames = advertisement.mediaUrl.split("/");
                if (fileNames.length == 0) {
                    break;
                }
                final String gifName = fileNames[fileNames.length - 1];

                if (gifName.toLowerCase().endsWith("gif")) {
                    // The file is downloaded into the "gif_cache" directory under that name, and
                    // GifLoadCallback receives the target GifImageView. A name that does not end
                    // in "gif" gets no download, but its page is still added.
                    DownloadHelper.create().setDescription("加载广告Gif图").setUrl(advertisement.mediaUrl)
                            .bind(activity).setSaveDir(DirectoryManager.getInstance().getDirectory("gif_cache"))
                            .setFileName(gifName).start(new GifLoadCallback(this, imageView));
                }

                resultView = gifLayout;
            }

            // Both lists grow together only here, which keeps index i of pageViews matched to
            // index i of pageAdvertisements. For example, showTypes [1, 2, 4] give two pages, and
            // page 1 maps to the third advertisement.
            if (resultView != null) {
                resultView.setOnClickListener(new AdvertClickListener(this, advertisement));
                pageViews.add(resultView);
                pageAdvertisements.add(advertisement);
            }
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The key returned by instantiateItem is the view itself, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (object != null) {
            container.removeView((View) object);
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Each view is created once and reused. destroyItem detaches it so it can be added to the
        // container again when the page comes back into range, since a view can have only one
        // parent.
        View view = pageViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // Looks up the advertisement of the page at this pager position.
        Advertisement advertisement = pageAdvertisements.get(position);
        // This runs on every selection, whether it comes from a swipe or a programmatic page
        // change.
        AdClickHandler.handle(advertisement, (Context) activity);
    }
}
