/*
 * Pages through a list of LifePhotoBean images in a ViewPager, one PhotoView per page, with each
 * image loaded from the bean's url. The list arrives through setData or setPhotoList after
 * construction, and getCount reports zero pages until then. Each page has a loading layout: the
 * load listener hides it on success, or fills it with a failure message on error. A tap on either
 * the photo or that layout finishes the hosting activity.
 */
package com.cyvaza.framework.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.i;
import com.bumptech.glide.request.b.j;
import com.bumptech.glide.request.c;
import com.cyvaza.framework.R;
import com.cyvaza.framework.beans.LifePhotoBean;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片浏览ViewPager适配器
 */

public class JY_PhotoViewPagerAdapter extends PagerAdapter {

    private LayoutInflater inflater;
    private Activity activity;
    //默认显示的图片资源
    private int placeholderResId;
    //相册图片集合
    private List<LifePhotoBean> photoList;

    /**
     * placeholderResId is fixed at 0 here and passed unchanged as both resources of every page's
     * image request.
     */
    public JY_PhotoViewPagerAdapter(Activity activity, String photoType) {
        this.activity = activity;
        this.placeholderResId = 0;
        this.inflater = LayoutInflater.from(activity);
    }

    /** setPhotoList under the name the photo browser (myhome's MyPhotoActivity) calls. */
    public void setData(List<LifePhotoBean> photoList) {
        // Replaces the list without calling notifyDataSetChanged, so a pager already showing pages
        // keeps them until the caller notifies it.
        setPhotoList(photoList);
    }

    @Override
    public int getCount() {
        return photoList != null ? photoList.size() : 0;
    }

    /**
     * POSITION_NONE marks every existing page as gone, so after notifyDataSetChanged the ViewPager
     * destroys and re-creates all pages instead of reusing them for a changed list.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == (View) object;
    }

    /**
     * photoList is non-null whenever this runs for a real position, because getCount returns 0 for
     * a null list.
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // 取得视图
        View view = inflater.inflate(R.layout.jy_framework_item_photo_view, null);
        //取布局子控件
        PhotoView photoView = (PhotoView) view.findViewById(R.id.photo_view);
        final RelativeLayout loadingLayout = (RelativeLayout) view.findViewById(R.id.loading_layout);
        final TextView loadingText = (TextView) view.findViewById(R.id.loading_txt);

        //填充数据
        i.a(activity)
                .a(photoList.get(position).url)
                .a(new c() {
                    // Hides the loading layout once the image is available.
                    public boolean onResourceReady(Object resource, Object model, j target, boolean fromMemoryCache, boolean isFirstResource) {
                        loadingLayout.setVisibility(View.GONE);
                        return false;
                    }

                    // Leaves the loading layout visible with the failure text, and tapping it then
                    // closes the activity through the listener below.
                    public boolean onException(Exception e, Object model, j target, boolean isFirstResource) {
                        loadingLayout.setVisibility(View.VISIBLE);
                        loadingText.setText(activity.getString(R.string.jy_fatecircle_fate_load_failure));
                        return false;
                    }
                })
                .b(placeholderResId)
                .e(placeholderResId)
                .a(photoView);

        //单击事件
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float v, float v1) {
                //单击退出图片浏览
                activity.finish();
            }
        });

        //加载失败单击事件
        loadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        //加载到父容器
        container.addView(view, 0);
        // The inflated view is itself the page key, which isViewFromObject compares by identity.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        ((ViewPager) container).removeView(view);
    }

    public void setPhotoList(List<LifePhotoBean> list) {
        photoList = list;
    }


}
