package com.cyvaza.j_libs.advert;

import android.content.Context;
import android.util.AttributeSet;

import com.cyvaza.re.ui.activity.msg.video.ADBean;

import java.util.ArrayList;

/**
 * A board ({@link BillBoard}) laid out in a page, under the name the desktop prompt and the video
 * entry page use: the ads of a type shown in turn under a channel.
 */
public class BillBoardLayout extends BillBoard {

	public BillBoardLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Shows the ads in turn, as ads of the type; useCardImgs is the prompt's switch, which the board has no use for. */
	public void setBillBoards(int type, ArrayList<BillBoardItem> billBoards, boolean useCardImgs) {
		setAds(type, "prompt", new ArrayList<AdItem>(billBoards));
		showChannel("prompt");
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
