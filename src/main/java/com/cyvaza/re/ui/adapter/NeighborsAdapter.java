package com.cyvaza.re.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvaza.re.R;

/** The users near one (NeighborsActivity): the rows of the users who like one, each with its distance. */
public class NeighborsAdapter extends LikeMeAdapter {

	public NeighborsAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		String distance = getUser(position).extra;
		if (distance != null && !distance.isEmpty()) {
			TextView info = (TextView) row.findViewById(R.id.online_user_info);
			info.setText(info.getText() + " · " + distance + "km");
		}
		return row;
	}
}
