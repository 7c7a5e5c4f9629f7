/*
 * Pages through a list of life photos, inflating a zoomable PhotoView page per position and
 * loading its photoId with Glide, while the loading overlay is handed to PhotoLoadListener.
 */
package com.cyvaza.youplus.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.cyvaza.framework.R;
import com.cyvaza.framework.beans.user.LifePhotoBean;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class UPlusLifePhotoPagerAdapter extends PagerAdapter {

    // 视图加载器
    private LayoutInflater inflater;

    // 待加载的图片
    private List<LifePhotoBean> photos;

    // Activity对象
    Activity activity;

    // 加载图片控件的占位符
    private int placeholderRes;

    /**
     * A null list is allowed and shows no pages; the inflater is taken from the activity.
     */
    public UPlusLifePhotoPagerAdapter(Activity activity, List<LifePhotoBean> photos) {
        this.activity = activity;
        this.photos = photos;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        if (photos != null) {
            return photos.size();
        }
        return 0;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without a parent; it is added to the container at index 0 and the view itself
        // is the page key, matched by identity in isViewFromObject and removed in destroyItem.
        View view = inflater.inflate(R.layout.jy_framework_item_photo_view, null);

        PhotoView photoView = (PhotoView) view.findViewById(R.id.photo_view);
        RelativeLayout rlLoading = (RelativeLayout) view.findViewById(R.id.loading_layout);

        TextView tvLoading = (TextView) view.findViewById(R.id.loading_txt);

        Glide.with(activity)
                .load(photos.get(position).photoId)
                .listener(new PhotoLoadListener(this, rlLoading, tvLoading))
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .into(photoView);

        // The tap and loading-click listeners receive this adapter.
        photoView.setOnPhotoTapListener(new PhotoTapListener(this));

        rlLoading.setOnClickListener(new LoadingClickListener(this));

        container.addView(view, 0);
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every page be destroyed and rebuilt on notifyDataSetChanged, so a
        // changed photo list is redrawn in full.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

}
