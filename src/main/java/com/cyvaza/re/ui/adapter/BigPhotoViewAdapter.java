package com.cyvaza.re.ui.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * The pages of the big photo view (BigPhotoViewActivity): one image a page, from a file path when
 * imageType is 1 (a picked photo), else from its address.
 */
public class BigPhotoViewAdapter extends PagerAdapter {

	private final Activity activity;
	private final ArrayList<String> paths;
	private final int imageType;

	public BigPhotoViewAdapter(Activity activity, ArrayList<String> paths, int imageType) {
		this.activity = activity;
		this.paths = paths;
		this.imageType = imageType;
	}

	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView image = new ImageView(activity);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		String path = paths.get(position);
		if (path != null) {
			if (imageType == 1) {
				Glide.with(activity).load(new File(path)).into(image);
			} else {
				Glide.with(activity).load(path).into(image);
			}
		}
		container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
