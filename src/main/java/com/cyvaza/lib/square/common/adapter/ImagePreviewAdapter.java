/*
 * Pages through a list of image URLs in a ViewPager. Each page is a zoomable PhotoView loaded by
 * Glide, with a loading overlay that is hidden on success and shows a failure message on error.
 * Tapping either the photo or the overlay finishes the host activity. The list passed to the
 * constructor is used directly, and because getItemPosition returns POSITION_NONE, every page is
 * rebuilt after notifyDataSetChanged.
 */
package com.cyvaza.lib.square.common.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.cyvaza.lib.square.R;

import java.util.ArrayList;

public class ImagePreviewAdapter extends PagerAdapter {
    private LayoutInflater inflater;
    private ArrayList<String> photoUrls;
    private Activity activity;

    public ImagePreviewAdapter(Activity activity, ArrayList<String> photo) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        photoUrls = photo;
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager rather than failing.
        if (photoUrls != null) {
            return photoUrls.size();
        } else {
            return 0;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its own root view, which createPageView returns.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager destroy and recreate all pages on a data
        // change, so edits to the list are picked up.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createPageView(container, position);
    }

    public View createPageView(ViewGroup container, int position) {
        // The view is inflated with no parent and attached to the container further down.
        View view = inflater.inflate(R.layout.lib_profile_item_show_photo, null);
        // The holder is final so the Glide callbacks and click listeners can reach this page's
        // views.
        final PreviewViewHolder holder = new PreviewViewHolder();
        holder.photoView = (PhotoView) view.findViewById(R.id.photo_view);
        holder.loadingLayout = (RelativeLayout) view.findViewById(R.id.loading_layout);
        holder.loadingText = (TextView) view.findViewById(R.id.loading_txt);
        view.setTag(holder);

        Glide.with(activity).load(photoUrls.get(position))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // On failure the overlay stays visible and shows the failure text.
                        // Returning false lets Glide carry on with its normal error handling.
                        holder.loadingLayout.setVisibility(View.VISIBLE);
                        holder.loadingText.setText(activity.getString(R.string.lib_profile_photo_load_failure));
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide still set the drawable into the PhotoView
                        // after the overlay is hidden.
                        holder.loadingLayout.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(holder.photoView);

        holder.photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView imageView, float x, float y) {
                activity.finish();
            }
        });

        holder.loadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });

        // The page is inserted at index 0, and this same view is returned as the page key.
        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the page view returned by instantiateItem, so it can be removed directly.
        container.removeView((View) object);
    }

    private class PreviewViewHolder {
        PhotoView photoView;
        RelativeLayout loadingLayout;
        TextView loadingText;
    }
}
