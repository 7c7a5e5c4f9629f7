package com.cyvaza.re.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.ExpressionBean;

import java.util.List;

/** An author's packs (AuthorDetailActivity): the shop's cell of each, with its description. */
public class AuthorAdapter extends ExpressionAdapter {

	public AuthorAdapter(List<ExpressionBean> expressions, Context context) {
		super(expressions, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View cell = super.getView(position, convertView, parent);
		((TextView) cell.findViewById(R.id.expression_pack_description)).setText(getItem(position).description);
		return cell;
	}
}
