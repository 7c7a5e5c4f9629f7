/*
 * Pages through full-size images given as path strings, one PhotoView page per path.
 * instantiateItem inflates each page fresh and keeps its subviews in a PageViews tag. Glide loads
 * the image with a PhotoLoadListener that holds those views, and tap listeners are set on the
 * photo and the loading layer. destroyItem removes the page view again.
 */
package com.cyvaza.gallery.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.cyvaza.framework.R;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class PhotoPreviewAdapter extends PagerAdapter {

    private LayoutInflater inflater;
    private ArrayList<String> paths;
    Activity activity;

    public PhotoPreviewAdapter(Activity activity, ArrayList<String> paths) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.paths = paths;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView( (View) object);
    }

    @Override
    public int getCount() {
        // A null path list gives zero pages instead of throwing.
        return paths != null ? paths.size() : 0;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {

        final View view = inflater.inflate(R.layout.jy_photopreview_item_bigphoto_view, null);

        final PageViews views = new PageViews();
        views.photoView = view.findViewById(R.id.photo_view);
        views.loadingLayout = view.findViewById(R.id.loading_layout);
        views.loadingText = view.findViewById(R.id.loading_txt);
        // Keeps the looked-up subviews on the page view itself.
        view.setTag(views);

        // 加载图片
        Glide.with(activity).load(paths.get(position))
                .listener(new PhotoLoadListener(this, views))
                .into(views.photoView);

        // 设置图片点击事件
        views.photoView.setOnPhotoTapListener(new PhotoTapListener(this));
        views.loadingLayout.setOnClickListener(new LoadingClickListener(this));

        // The returned view is also the page's key object, which isViewFromObject matches by
        // identity.
        container.addView(view, 0);

        return view;

    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager drop and rebuild every page on notifyDataSetChanged, so
        // changes to the paths are shown.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * 内部类，用来存储显示图片与加载进度
     */
    class PageViews {

        PhotoView photoView;
        RelativeLayout loadingLayout;
        TextView loadingText;

        private PageViews() {
        }

    }

}
