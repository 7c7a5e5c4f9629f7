package com.cyvaza.re.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.GiftInfo;

import java.util.List;

/**
 * A gift bag's gifts (GiftBagDetailActivity): picture, name, price; with a choice to make
 * (selectText) each row's check box, tagged with its index, shows the gift's "checked" and goes to
 * the page's click listener; without one the boxes are hidden. singleChoice: the bag's gifts are
 * bought one at a time.
 */
public class GiftBagAdapter extends BaseAdapter {

	private final Context context;
	private final List<GiftInfo> gifts;
	private final String selectText;
	private final boolean singleChoice;

	public GiftBagAdapter(Context context, List<GiftInfo> gifts, String selectText, boolean singleChoice) {
		this.context = context;
		this.gifts = gifts;
		this.selectText = selectText;
		this.singleChoice = singleChoice;
	}

	@Override
	public int getCount() {
		return gifts == null ? 0 : gifts.size();
	}

	@Override
	public GiftInfo getItem(int position) {
		return gifts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.re_gift_bag_item, parent, false);
		GiftInfo gift = getItem(position);
		((TextView) row.findViewById(R.id.gift_bag_item_name)).setText(gift.name);
		((TextView) row.findViewById(R.id.gift_bag_item_price)).setText(gift.price + "金币");
		ImageView icon = (ImageView) row.findViewById(R.id.gift_bag_item_icon);
		if (gift.icon != null && !gift.icon.isEmpty()) {
			Glide.with(context).load(gift.icon).into(icon);
		} else {
			icon.setImageResource(R.drawable.re_gift_placeholder);
		}
		CheckBox check = (CheckBox) row.findViewById(R.id.gift_bag_item_check);
		check.setVisibility(selectText == null ? View.GONE : View.VISIBLE);
		check.setText(selectText);
		check.setTag(position);
		check.setChecked(gift.checked);
		if (context instanceof View.OnClickListener) {
			check.setOnClickListener((View.OnClickListener) context);
		}
		return row;
	}
}
