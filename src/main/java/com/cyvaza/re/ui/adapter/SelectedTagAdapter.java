package com.cyvaza.re.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.PhotoItem2;

import java.util.List;

/**
 * The chosen tags of the personal tag page (its grid, the page's list by reference): a tap puts one
 * back; the pages of tags not chosen yet use it with chosen false, where a tap chooses one.
 */
public class SelectedTagAdapter extends BaseAdapter {

	private final PersonalTagHost host;
	private final List<PhotoItem2> tags;
	private final boolean chosen;

	public SelectedTagAdapter(PersonalTagHost host, List<PhotoItem2> tags) {
		this(host, tags, true);
	}

	SelectedTagAdapter(PersonalTagHost host, List<PhotoItem2> tags, boolean chosen) {
		this.host = host;
		this.tags = tags;
		this.chosen = chosen;
	}

	@Override
	public int getCount() {
		return tags.size();
	}

	@Override
	public PhotoItem2 getItem(int position) {
		return tags.get(position);
	}

	@Override
	public long getItemId(int position) {
		return tags.get(position).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final PhotoItem2 tag = tags.get(position);
		TextView cell = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_personal_tag, parent, false);
		cell.setText(tag.name);
		cell.setSelected(chosen);
		cell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (chosen) {
					host.onTagRemoved(tag);
				} else {
					host.onTagSelected(tag);
				}
			}
		});
		return cell;
	}
}
