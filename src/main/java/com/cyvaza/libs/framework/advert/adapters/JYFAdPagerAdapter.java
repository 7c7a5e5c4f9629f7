/*
 * Builds one ViewPager page for each advert in a JYFAdvertShadeBean and reports exposure and
 * clicks for them. The constructor registers the adapter as the pager's own page listener and then
 * builds every page at once. views and pageAds are parallel lists: a page exists only for
 * show_type 1 (an image loaded through Glide) or 4 (a GIF downloaded to a cache directory and then
 * decoded). Each GIF drawable is collected when its download finishes, so startGifAnimations and
 * stopGifAnimations act only on those already decoded.
 */
package com.cyvaza.libs.framework.advert.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import syvelio.mage.cache.CacheDirProvider;
import syvelio.mage.net.DownloadCallback;
import syvelio.mage.net.beans.DownloadResult;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.cyvaza.libs.framework.R;
import com.cyvaza.libs.framework.advert.beans.JYFAdvert;
import com.cyvaza.libs.framework.advert.beans.JYFAdvertShadeBean;
import com.cyvaza.libs.framework.advert.loader.AdvertReportPresenter;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.params.JYRequest;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 功能描述：广告轮播adapter
 */
public class JYFAdPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

    private Activity activity;
    /**
     * Built once in createViews; pages are never rebuilt, so instantiateItem and destroyItem move
     * the same view instances in and out of the container.
     */
    List<View> views = new ArrayList<>();
    // The ad of each page, at the page's index in views.
    private List<JYFAdvert> pageAds = new ArrayList<>();
    private JYFAdvertShadeBean shadeBean;
    private ViewPager viewPager;
    private float lastX = 0;
    private float lastY = 0;
    private float currentX = 0;
    private float currentY = 0;
    private ViewConfiguration viewConfig;
    private float touchStartX;
    private float touchStartY;
    private long downTime;
    private long upTime;
    private boolean touching;

    public JYFAdPagerAdapter(Activity a, JYFAdvertShadeBean infoBean, ViewPager vp) {
        activity = a;
        shadeBean = infoBean;
        viewPager = vp;
        // The ViewPager must already exist, because addPageListener registers on it and the image
        // pages inflate against it.
        viewConfig = ViewConfiguration.get(activity);
        addPageListener();
        createViews();
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // Returns the stored view itself as the page key, which is why isViewFromObject compares
        // by identity.
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The view is only detached; it stays in views, ready to be added again when the page
        // comes back.
        if (object != null) {
            View view = (View) object;
            container.removeView(view);
        }
    }

    /**
     * Filled on the main callback path as GIF downloads finish, in completion order, not page
     * order.
     */
    private ArrayList<GifDrawable> gifDrawables = new ArrayList<>();

    //给viewpager添加滑动监听
    private void addPageListener() {
        viewPager.addOnPageChangeListener(this);
    }


    /**
     * 创建view
     */
    private void createViews() {
        // Runs once from the constructor; for ads with no supported show_type no view is made and
        // no page is added.
        int len = shadeBean.adList.size();
        for (int i = 0; i < len; i++) {
            final JYFAdvert bean = shadeBean.adList.get(i);
            View view = null;
            switch (bean.show_type) {
                case 1://图片
                    view = LayoutInflater.from(activity).inflate(R.layout.lib_framework_activity_jy_advert_img, viewPager, false);
                    ImageView imageView = view.findViewById(R.id.ad_img);
                    ((RequestBuilder) Glide.with(activity).load(bean.media_url).centerCrop()).into(imageView);
                    break;
                case 4://Gif，先下载到本地再显示
                    // Inflated without a parent, so the layout's root layout_ attributes are not
                    // applied, unlike the image page, which inflates against viewPager.
                    view = LayoutInflater.from(activity).inflate(R.layout.lib_framework_activity_advert_gif, null);
                    final GifImageView gifView = view.findViewById(R.id.ad_gif);
                    String fileName = null;
                    // The file name is the text after the last slash. If splitting gives an empty
                    // array (the URL is only slashes), createViews returns at once and this ad and
                    // all later ads get no page.
                    String[] names = bean.media_url.split("/");
                    int fileLen = names.length;
                    if (fileLen == 0) {
                        return;
                    }
                    fileName = names[fileLen - 1];
                    // Only names ending in gif, case-insensitive, are downloaded; any other name
                    // still gets a page, but it stays blank.
                    if (fileName.toLowerCase().endsWith("gif")) {
                        JYRequest jyRequest = RequestFactory.download().setRequestDesc("加载广告Gif图");
                        jyRequest = jyRequest.setUrl(bean.media_url);
                        // GIFs go to the shared gif_cache directory under their URL file name, so
                        // two ads with the same file name share one cached file.
                        final String saveDir = CacheDirProvider.getInstance().getCacheDir("gif_cache");
                        jyRequest = jyRequest.bind(activity);
                        jyRequest = (JYRequest) jyRequest.setDownloadDir(saveDir);
                        jyRequest = (JYRequest) jyRequest.setFileName(fileName);
                        // The download is asynchronous: the page is added below before the file
                        // arrives, and the drawable is set on it later.
                        jyRequest.doDownload(new DownloadCallback() {
                            @Override
                            public void onDownloadSuccess(File file) {
                                super.onDownloadSuccess(file);
                                try {
                                    GifDrawable gifDrawable = new GifDrawable(file.getAbsolutePath());
                                    gifView.setBackgroundDrawable(gifDrawable);
                                    // Kept so startGifAnimations and stopGifAnimations can
                                    // reach it. A decode IOException leaves the page blank.
                                    gifDrawables.add(gifDrawable);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onDownloadFailed(DownloadResult result, String msg) {
                            }

                            @Override
                            public boolean onDownloadResult(DownloadResult result, String msg) {
                                return true;
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
            // Adding to views and pageAds in the same step keeps them index-aligned, so
            // onPageSelected can map a page position to its ad.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //执行上报点击
                        AdvertReportPresenter.reportClick(bean, activity);
                    }
                });
                views.add(view);
                pageAds.add(bean);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Each selection reports the shown page's ad again, including revisits.
        AdvertReportPresenter.reportExposure(pageAds.get(position), activity);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Starts only the drawables whose download and decode have finished; GIFs still downloading
     * are left out.
     */
    public void startGifAnimations() {
        for (int i = 0; i < gifDrawables.size(); i++) {
            GifDrawable childGif = gifDrawables.get(i);
            childGif.start();
        }
    }

    /**
     * Stops the same decoded drawables; the pages stay attached and keep their current frame.
     */
    public void stopGifAnimations() {
        for (int i = 0; i < gifDrawables.size(); i++) {
            GifDrawable childGif = gifDrawables.get(i);
            childGif.stop();
        }
    }
}
