package com.cyvaza.re.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cyvaza.re.data.beans.EmojiItem;

import java.util.List;

/** One page of built-in smileys: their images. */
public class EmojiGridAdapter extends BaseAdapter {

	private final Context context;
	private final List<EmojiItem> items;

	public EmojiGridAdapter(Context context, List<EmojiItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public EmojiItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		int size = (int) (36 * context.getResources().getDisplayMetrics().density);
		image.setLayoutParams(new AbsListView.LayoutParams(size, size));
		image.setImageResource(items.get(position).resId);
		image.setContentDescription(items.get(position).description);
		return image;
	}
}
