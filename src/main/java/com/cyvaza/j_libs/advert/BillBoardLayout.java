package com.cyvaza.j_libs.advert;

import android.content.Context;
import android.util.AttributeSet;

import com.cyvaza.re.ui.activity.msg.video.ADBean;

/** The billboard under the name the video entry page uses: shows an ad update's ads at a place. */
public class BillBoardLayout extends BillBoard {

	public BillBoardLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The bean's ads as the ads of location, shown. */
	public void showAd(ADBean bean, String location) {
		setAds(bean.type, location, bean.ads);
		showChannel(location);
	}

	/** Drops the ads and their views (a page that closes). */
	public void destroy() {
		clearAll();
	}
}
