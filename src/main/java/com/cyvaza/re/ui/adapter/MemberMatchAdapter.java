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
import com.cyvaza.re.data.beans.profile.ListItemBean;

import java.util.List;

/**
 * The member match's users (MemberMatchActivity): avatar (the other sex's default when none),
 * nickname, age, height and place, the line about them.
 */
public class MemberMatchAdapter extends BaseAdapter {

	private final Context context;
	private final List<ListItemBean> items;
	private final int defaultAvatarRes;

	public MemberMatchAdapter(Context context, List<ListItemBean> items, int defaultAvatarRes) {
		this.context = context;
		this.items = items;
		this.defaultAvatarRes = defaultAvatarRes;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public ListItemBean getItem(int position) {
		return items.get(position);
	}

	/** The user of a row. */
	public ListItemBean getBean(int position) {
		return getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.re_member_match_item, parent, false);
		ListItemBean bean = getItem(position);
		((TextView) row.findViewById(R.id.member_match_item_name)).setText(bean.nickname);
		StringBuilder info = new StringBuilder().append(bean.age).append("岁");
		if (bean.height != null && !bean.height.isEmpty() && !"0".equals(bean.height)) {
			info.append(" ").append(bean.height).append("cm");
		}
		if (bean.city != null && !bean.city.isEmpty()) {
			info.append(" ").append(bean.city).append(bean.district == null ? "" : bean.district);
		}
		if (bean.constellation != null && !bean.constellation.isEmpty()) {
			info.append(" ").append(bean.constellation);
		}
		((TextView) row.findViewById(R.id.member_match_item_info)).setText(info.toString());
		((TextView) row.findViewById(R.id.member_match_item_intro)).setText(bean.intro);
		ImageView avatar = (ImageView) row.findViewById(R.id.member_match_item_avatar);
		if (bean.avatarUrl != null && !bean.avatarUrl.isEmpty()) {
			Glide.with(context).load(bean.avatarUrl).into(avatar);
		} else {
			avatar.setImageResource(defaultAvatarRes);
		}
		return row;
	}
}
