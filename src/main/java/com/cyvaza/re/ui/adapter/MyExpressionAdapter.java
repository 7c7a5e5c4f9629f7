package com.cyvaza.re.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.MyExpressionItem;

import java.util.List;

/** The user's expression sets (MyExpressionActivity): a set's name and size; in edit mode each row shows its delete button, tagged with its row. */
public class MyExpressionAdapter extends BaseAdapter {

	private final List<MyExpressionItem> expressions;
	private final Context context;
	private View.OnClickListener deleteListener;
	private boolean editMode;

	public MyExpressionAdapter(List<MyExpressionItem> expressions, Context context) {
		this.expressions = expressions;
		this.context = context;
	}

	public void setOnDeleteClickListener(View.OnClickListener listener) {
		deleteListener = listener;
	}

	public void toggleEditMode() {
		editMode = !editMode;
	}

	public boolean isEditMode() {
		return editMode;
	}

	@Override
	public int getCount() {
		return expressions.size();
	}

	@Override
	public MyExpressionItem getItem(int position) {
		return expressions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView : View.inflate(context, R.layout.my_expression_item, null);
		MyExpressionItem item = getItem(position);
		((TextView) row.findViewById(R.id.my_expression_name)).setText(item.name);
		((TextView) row.findViewById(R.id.my_expression_count)).setText(item.expressions.size() + "个表情");
		View delete = row.findViewById(R.id.my_expression_delete);
		delete.setVisibility(editMode ? View.VISIBLE : View.GONE);
		delete.setTag(position);
		delete.setOnClickListener(deleteListener);
		return row;
	}
}
