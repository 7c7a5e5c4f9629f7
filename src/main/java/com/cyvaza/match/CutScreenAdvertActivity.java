/*
 * Shows the first advert from the "Advert" extra as one full-screen image loaded with Glide. The
 * close button finishes the activity. Tapping the image records a tracking event and passes that
 * advert to AdClickHandler. It reads the same bean and uses the same layout as
 * AdvertShadeActivity, but shows only the image.
 */
package com.cyvaza.match;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import syvelio.framework.resource.ResourceUtils;

import com.bumptech.glide.Glide;
import com.cyvaza.advert.presenter.AdClickHandler;
import com.cyvaza.framework.R;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.AdvertShadeBean;
import com.cyvaza.utils.StatUtils;

public class CutScreenAdvertActivity extends JY_Activity implements View.OnClickListener{
	private ImageView closeButton;
	private ImageView advertImage;
	private AdvertShadeBean advert;

	@SuppressLint("WrongViewCast")
	private void initViews() {
		closeButton = (ImageView) findViewById(R.id.btn_close);
		advertImage = (ImageView) findViewById(R.id.image_advert);

		closeButton.setOnClickListener(this);
		advertImage.setOnClickListener(this);
		// Only element 0 is ever shown. With a null bean or an empty list the image stays blank,
		// but it can still be tapped.
		if (advert != null && advert.advertisements != null && advert.advertisements.size() > 0) {
			Glide.with(this)
					.load(advert.advertisements.get(0).mediaUrl)
					.centerCrop()
					.into(advertImage);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_close) {
			finish();
		}
		// 打点
		if (v.getId() == R.id.image_advert) {
			// The marker is the clicked-advert string resource followed by a fixed suffix, and it
			// is sent under a fixed event id. Tracking happens on every image tap, even when there
			// is no advert to hand on.
			final String marker = ResourceUtils.getString(CutScreenAdvertActivity.this, R.string.jy_advert_clicked) + "309003";
			StatUtils.track("999995", marker);
			// The same guard as in initViews, so a tap without an advert only records the event.
			if (advert != null && advert.advertisements != null && advert.advertisements.size() > 0) {
				AdClickHandler.handle(advert.advertisements.get(0), CutScreenAdvertActivity.this);
			}
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// The bean is read before super.onCreate. A missing extra leaves it null, and both guards
		// handle that case.
		advert = (AdvertShadeBean) getIntent().getSerializableExtra("Advert");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jy_match_activity_advert_cut);

		initViews();
	}
}
