package com.cyvaza.re.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.user.ListItemBean;

import java.util.List;

/** The online users' rows (OnlineUserActivity): avatar, nickname, and age, sex and height. */
public class OnlineUserAdapter extends BaseAdapter {

	private final List<? extends ListItemBean> users;
	protected final Context context;

	public OnlineUserAdapter(List<? extends ListItemBean> users, Context context) {
		this.users = users;
		this.context = context;
	}

	public ListItemBean getUser(int position) {
		return users.get(position);
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return getUser(position);
	}

	@Override
	public long getItemId(int position) {
		return getUser(position).uid;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView : View.inflate(context, R.layout.online_user_item, null);
		ListItemBean user = getUser(position);
		((TextView) row.findViewById(R.id.online_user_name)).setText(user.nickname);
		StringBuilder info = new StringBuilder();
		info.append(user.age).append("岁");
		if ("f".equals(user.sex) || "m".equals(user.sex)) {
			info.append(" · ").append("f".equals(user.sex) ? "女" : "男");
		}
		if (user.height != null && !user.height.isEmpty()) {
			info.append(" · ").append(user.height).append("cm");
		}
		((TextView) row.findViewById(R.id.online_user_info)).setText(info);
		ImageView avatar = (ImageView) row.findViewById(R.id.online_user_avatar);
		if (user.avatar != null && !user.avatar.isEmpty()) {
			Glide.with(context).load(user.avatar).into(avatar);
		} else {
			avatar.setImageResource(R.drawable.online_user_avatar_default);
		}
		return row;
	}
}
