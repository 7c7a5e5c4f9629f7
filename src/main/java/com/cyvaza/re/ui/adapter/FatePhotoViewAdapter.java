package com.cyvaza.re.ui.adapter;

import android.app.Activity;

import java.util.ArrayList;

/** The fate circle photo view's pages: the big photo view's ({@link BigPhotoViewAdapter}), one photo a page. */
public class FatePhotoViewAdapter extends BigPhotoViewAdapter {

	public FatePhotoViewAdapter(Activity activity, ArrayList<String> paths, int imageType) {
		super(activity, paths, imageType);
	}
}
