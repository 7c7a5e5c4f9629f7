package com.cyvaza.re.ui.activity.props;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.data.beans.Gift;
import com.cyvaza.re.data.beans.GiftDetail;
import com.cyvaza.re.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The bag's detail answered (PropsBagDetailActivity): its name, price and picture shown, and its gifts
 * (pid, name, pic, price) paged in the pager, its first page drawn; a failure is told.
 */
class BagDetailLoadListener implements ResponseListener {

	private final PropsBagDetailActivity activity;

	BagDetailLoadListener(PropsBagDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		activity.hideCurrentLoading();
		ResponseResult answer = ToastUtil.answerOf(result);
		if (answer == null || !(answer.data instanceof JSONObject)) {
			return;
		}
		JSONObject bag = (JSONObject) answer.data;
		activity.detailBean = new GiftDetail();
		activity.detailBean.name = bag.optString("name");
		activity.detailBean.price = bag.optInt("price");
		activity.detailBean.imageUrl = bag.optString("pic");
		activity.gifts.clear();
		JSONArray list = bag.optJSONArray("gifts");
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject row = list.optJSONObject(i);
			Gift gift = new Gift();
			gift.id = row.optString("pid");
			gift.name = row.optString("name");
			gift.iconUrl = row.optString("pic");
			gift.price = row.optString("price");
			gift.count = row.optInt("count", 1);
			activity.gifts.add(gift);
		}
		activity.pagerAdapter.setProps(0, activity.gifts);
		activity.pager.setAdapter(activity.pagerAdapter);
		if (activity.pagerAdapter.getCount() > 0) {
			// the pager tells no selection of its first page: the page draws it as it draws a page turned to
			activity.onPageSelected(0);
		}
		activity.refreshViews();
	}
}
