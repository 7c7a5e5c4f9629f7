/*
 * Feeds a ViewPager with zoomable photo pages, one per LifePhotoBean given through setPhotos. Each
 * page inflates a photo layout, has Glide load the bean's photoId into a PhotoView, and attaches
 * load, tap and click listeners that each receive this adapter. The inflated view itself is the
 * page key, and every page is rebuilt whenever the data set changes.
 */
package com.cyvaza.profile.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.cyvaza.framework.beans.user.LifePhotoBean;
import com.cyvaza.profile.R;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 生活照展示适配器
 */

public class BaiheLifePhotoPagerAdapter extends PagerAdapter {

    Activity activity;
    /**
     * Null until setPhotos is called; getCount then reports 0, so no page is built and
     * instantiateItem never reads the list.
     */
    private List<LifePhotoBean> photos;
    private LayoutInflater inflater;
    private int placeholderRes;

    public BaiheLifePhotoPagerAdapter(Activity activity, String url) {
        super();
        this.activity = activity;
        this.placeholderRes = 0;

        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return photos != null ? photos.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent; the view joins the container only at the end of this method.
        View imageLayout = inflater.inflate(R.layout.jy_framework_item_photo_view, null);
        final PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.photo_view);
        final RelativeLayout loadingLayout = (RelativeLayout) imageLayout.findViewById(R.id.loading_layout);
        final TextView loadingTxt = (TextView) imageLayout.findViewById(R.id.loading_txt);

        ((RequestBuilder) ((RequestBuilder) Glide.with(activity)
            .load(photos.get(position).photoId)
            .listener(new BaiheLifePhotoLoadListener(this, loadingLayout))
            .placeholder(placeholderRes))
            .error(placeholderRes))
            .into(imageView);

        imageView.setOnPhotoTapListener(new BaiheLifePhotoTapListener(this));

        loadingLayout.setOnClickListener(new BaiheLifePhotoClickListener(this));

        // Adding the view at index 0 and returning that same view is what lets isViewFromObject
        // match the page by identity.
        container.addView(imageLayout, 0);
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void setPhotos(List<LifePhotoBean> photos) {
        this.photos = photos;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager destroy and re-create every page after
        // notifyDataSetChanged, so a new list passed to setPhotos is shown.
        return POSITION_NONE;
    }
}
