package com.cyvaza.re.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.OwnGift;

import java.util.List;

/**
 * The user's gifts (GiftMineActivity): picture, name, price and how many; with a recipient
 * (toUid) each row's button, tagged with its index, goes to the page's click listener.
 */
public class GiftMineAdapter extends BaseAdapter {

	private final Context context;
	private final List<OwnGift> gifts;
	private final String toUid;

	public GiftMineAdapter(Context context, List<OwnGift> gifts, String toUid) {
		this.context = context;
		this.gifts = gifts;
		this.toUid = toUid;
	}

	@Override
	public int getCount() {
		return gifts.size();
	}

	@Override
	public OwnGift getItem(int position) {
		return gifts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.re_gift_mine_item, parent, false);
		OwnGift own = getItem(position);
		((TextView) row.findViewById(R.id.gift_mine_item_name)).setText(own.gift.name);
		((TextView) row.findViewById(R.id.gift_mine_item_info)).setText(own.gift.price + "金币  x" + own.amount);
		ImageView icon = (ImageView) row.findViewById(R.id.gift_mine_item_icon);
		if (own.gift.icon != null && !own.gift.icon.isEmpty()) {
			Glide.with(context).load(own.gift.icon).into(icon);
		} else {
			icon.setImageResource(R.drawable.re_gift_placeholder);
		}
		View button = row.findViewById(R.id.gift_mine_item_button);
		button.setTag(position);
		button.setVisibility(toUid == null || toUid.isEmpty() ? View.GONE : View.VISIBLE);
		if (context instanceof View.OnClickListener) {
			button.setOnClickListener((View.OnClickListener) context);
		}
		return row;
	}
}
