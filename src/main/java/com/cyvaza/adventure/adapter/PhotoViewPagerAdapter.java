/*
 * A pager over a fixed array of photo URLs, used for full-screen viewing. Each page is inflated
 * fresh, loaded by Glide into a zoomable PhotoView, and uses a listener that receives the loading
 * overlay and its text. Tap listeners on the photo and the overlay are built with this adapter.
 * Because getItemPosition returns POSITION_NONE, a data-set change rebuilds every page instead of
 * reusing them.
 */
package com.cyvaza.adventure.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.cyvaza.framework.R;

import uk.co.senab.photoview.PhotoView;

public class PhotoViewPagerAdapter extends PagerAdapter {

    private String[] photoUrls;

    private LayoutInflater inflater;
    Activity activity;

    /**
     * 初始化
     */
    public PhotoViewPagerAdapter(Activity activity, String[] photoUrls) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.photoUrls = photoUrls;
    }

    @Override
    public int getCount() {
        // A null array gives zero pages instead of failing.
        return photoUrls != null ? photoUrls.length : 0;
    }

    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
        // The object passed in is the page view returned by instantiateItem, so it can be removed
        // directly.
        view.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        // The page is inflated without a parent and is attached only by the addView call below.
        View v = inflater.inflate(R.layout.jy_framework_item_photo_view, null);

        PhotoView photoView = (PhotoView) v.findViewById(R.id.photo_view);

        final RelativeLayout loadingLayout = (RelativeLayout) v.findViewById(R.id.loading_layout);
        TextView loadingText = (TextView) v.findViewById(R.id.loading_txt);

        Glide.with(activity)
                .load(photoUrls[position])
                .listener(new PhotoLoadListener(this, loadingLayout, loadingText))
                .placeholder(0)
                .error(0)
                .into(photoView);


        photoView.setOnPhotoTapListener(new PhotoTapListener(this));

        loadingLayout.setOnClickListener(new LoadingClickListener(this));

        // The page must be added to the container before it is returned, because isViewFromObject
        // compares the two by identity.
        view.addView(v, 0);

        return v;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        //覆写该方法达到每次都重新加载的效果
        return POSITION_NONE;
    }
}
