package com.cyvaza.re.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * The pages of a user's big photos (MyPhotoActivity, ProfilePhotoActivity): one photo a page, from
 * its address (the pages hand the owner's sex too, which no page shows).
 */
public class PhotoViewPagerAdapter extends PagerAdapter {

	private final Context context;
	private ArrayList<String> urls = new ArrayList<String>();

	public PhotoViewPagerAdapter(Context context, String sex) {
		this.context = context;
	}

	public void setUrls(ArrayList<String> urls) {
		this.urls = urls == null ? new ArrayList<String>() : urls;
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		Glide.with(context).load(urls.get(position)).into(image);
		container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
