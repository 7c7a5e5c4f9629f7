package com.cyvaza.re.ui.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.Gift;

import java.util.List;

/**
 * The rows of the user's gift pages (MyGiftActivity's tabs): the other user's avatar and nickname,
 * the gift with its count, and the day it was sent (the tabs hand their page code, which the rows
 * do not use).
 */
public class GiftAdapter extends BaseAdapter {

	private final List<Gift> gifts;
	private final Context context;

	public GiftAdapter(List<Gift> gifts, Context context, int pageCode) {
		this.gifts = gifts;
		this.context = context;
	}

	@Override
	public int getCount() {
		return gifts.size();
	}

	@Override
	public Gift getItem(int position) {
		return gifts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView : View.inflate(context, R.layout.item_my_gift, null);
		Gift gift = gifts.get(position);
		((TextView) row.findViewById(R.id.gift_user_name)).setText(gift.nickname);
		((TextView) row.findViewById(R.id.gift_name)).setText(gift.giftName + " x" + gift.count);
		((TextView) row.findViewById(R.id.gift_time)).setText(DateFormat.format("yyyy-MM-dd", gift.time * 1000));
		Glide.with(context).load(gift.avatar).into((ImageView) row.findViewById(R.id.gift_user_avatar));
		Glide.with(context).load(gift.giftImage).into((ImageView) row.findViewById(R.id.gift_image));
		return row;
	}
}
