package com.cyvaza.re.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.GiftInfo;
import com.cyvaza.re.data.beans.GiftRow;

import java.util.ArrayList;
import java.util.List;

/** The rows of a user's received gifts page (ProfileReceivedGiftActivity): three gifts a row, each its picture, name and count. */
public class ReceivedGiftAdapter extends BaseAdapter {

	private static final int[] CELLS = {R.id.gift_cell_1, R.id.gift_cell_2, R.id.gift_cell_3};

	private final Context context;
	private List<GiftRow> rows = new ArrayList<GiftRow>();

	public ReceivedGiftAdapter(Context context) {
		this.context = context;
	}

	/** The rows to show (the page's list, kept by reference). */
	public void setRows(List<GiftRow> rows) {
		this.rows = rows;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public GiftRow getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView : View.inflate(context, R.layout.item_received_gift_row, null);
		GiftRow gifts = rows.get(position);
		GiftInfo[] cells = {gifts.getFirst(), gifts.getSecond(), gifts.getThird()};
		for (int i = 0; i < CELLS.length; i++) {
			View cell = row.findViewById(CELLS[i]);
			cell.setVisibility(cells[i] == null ? View.INVISIBLE : View.VISIBLE);
			if (cells[i] != null) {
				((TextView) cell.findViewById(R.id.gift_name)).setText(cells[i].name + " x" + cells[i].count);
				Glide.with(context).load(cells[i].icon).into((ImageView) cell.findViewById(R.id.gift_image));
			}
		}
		return row;
	}
}
