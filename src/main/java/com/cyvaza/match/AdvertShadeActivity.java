/*
 * Full-screen advert overlay that shows the adverts from the serialized AdvertShadeBean, passed as
 * the "Advert" extra, inside a BillBoardLayout. onCreate reads the bean before the layout is set,
 * initViews wires the views and starts the billboard, and onDestroy releases the billboard.
 */
package com.cyvaza.match;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.cyvaza.advert.BillBoardLayout;
import com.cyvaza.framework.R;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.AdvertShadeBean;

public class AdvertShadeActivity extends JY_Activity implements View.OnClickListener {

	private ImageView closeButton;
	private BillBoardLayout billBoardLayout;

	private AdvertShadeBean advert;

	@SuppressLint("WrongViewCast")
	private void initViews() {
		closeButton = (ImageView) findViewById(R.id.btn_close);
		billBoardLayout = (BillBoardLayout) findViewById(R.id.billboard_layout);
		// The status listener is given this activity, so billboard show events can act on the
		// overlay.
		billBoardLayout.setAdvertShowStatusListener(new AdvertShadeStatusListener(this));

		closeButton.setOnClickListener(this);
		// Without the extra the billboard is never started, and only the close button does
		// anything.
		if (advert != null) {
			billBoardLayout.showActivityAds(this, advert.locationId, advert.advertisements, true, advert.pageId);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_close) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		advert = (AdvertShadeBean) getIntent().getSerializableExtra("Advert");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jy_match_activity_advert_cut);

		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// billBoardLayout is assigned in initViews, so it is set whenever onCreate has finished.
		billBoardLayout.release();
	}
}
