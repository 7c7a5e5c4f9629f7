package com.cyvaza.re.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.SignInDay;

import java.util.List;

/** Today's sign-ins as grid cells (SignInDaylyActivity): the avatar over the nickname. */
public class SignInAdapter extends BaseAdapter {

	private final Context context;
	private final List<SignInDay> days;

	public SignInAdapter(Context context, List<SignInDay> days) {
		this.context = context;
		this.days = days;
	}

	@Override
	public int getCount() {
		return days.size();
	}

	@Override
	public SignInDay getItem(int position) {
		return days.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View cell = convertView != null ? convertView : View.inflate(context, R.layout.sign_in_day_item, null);
		SignInDay day = getItem(position);
		((TextView) cell.findViewById(R.id.sign_in_day_name)).setText(day.nickname);
		ImageView avatar = (ImageView) cell.findViewById(R.id.sign_in_day_avatar);
		if (day.avatar != null && !day.avatar.isEmpty()) {
			Glide.with(context).load(day.avatar).into(avatar);
		} else {
			Glide.with(context).clear(avatar);
			avatar.setImageResource(R.drawable.online_user_avatar_default);
		}
		return cell;
	}
}
