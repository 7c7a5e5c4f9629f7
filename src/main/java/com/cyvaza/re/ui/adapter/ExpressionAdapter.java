package com.cyvaza.re.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.ExpressionBean;

import java.util.List;

/** The expression shop's packs (ChatExpressionActivity's grid): a pack's icon, name and price ("免费" for "0"). */
public class ExpressionAdapter extends BaseAdapter {

	private final List<ExpressionBean> expressions;
	private final Context context;

	public ExpressionAdapter(List<ExpressionBean> expressions, Context context) {
		this.expressions = expressions;
		this.context = context;
	}

	@Override
	public int getCount() {
		return expressions.size();
	}

	@Override
	public ExpressionBean getItem(int position) {
		return expressions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View cell = convertView != null ? convertView : View.inflate(context, R.layout.expression_pack_item, null);
		ExpressionBean pack = getItem(position);
		Glide.with(context).load(pack.iconUrl).into((ImageView) cell.findViewById(R.id.expression_pack_icon));
		((TextView) cell.findViewById(R.id.expression_pack_name)).setText(pack.name);
		((TextView) cell.findViewById(R.id.expression_pack_price)).setText("0".equals(pack.price) ? "免费" : pack.price);
		return cell;
	}
}
