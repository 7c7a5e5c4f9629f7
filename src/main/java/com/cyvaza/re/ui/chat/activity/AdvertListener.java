package com.cyvaza.re.ui.chat.activity;

import android.view.View;

import com.cyvaza.j_libs.advert.AdItem;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;

import java.util.ArrayList;

/** The business room's text line (place 265000_3): its first ad's text under the banner; none, hidden. */
class AdvertListener implements ResponseListener {

	private final ConversationGroupActivity activity;

	AdvertListener(ConversationGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onResponse(Object result) {
		ArrayList<AdItem> ads = result == null || ((ResponseResult) result).code != 1 ? null
				: (ArrayList<AdItem>) ((ResponseResult) result).data;
		if (ads == null || ads.isEmpty() || ads.get(0).text == null || ads.get(0).text.isEmpty()) {
			activity.hiddenText.setVisibility(View.GONE);
			return;
		}
		activity.hiddenText.setText(ads.get(0).text);
		activity.hiddenText.setVisibility(View.VISIBLE);
	}
}
