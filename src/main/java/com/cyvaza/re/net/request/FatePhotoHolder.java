package com.cyvaza.re.net.request;

import android.content.Context;

import com.cyvaza.j_libs.net.listener.ResponseListener;

/** The topic option request ({@link com.cyvaza.re.remote.net.FatePhotoHolder}) under the package the group room imports. */
public class FatePhotoHolder extends com.cyvaza.re.remote.net.FatePhotoHolder {

	public FatePhotoHolder(Context context, ResponseListener listener) {
		super(context, listener);
	}
}
