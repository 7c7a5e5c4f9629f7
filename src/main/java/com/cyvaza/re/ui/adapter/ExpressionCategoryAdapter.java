package com.cyvaza.re.ui.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvaza.re.data.beans.MyExpressionItem;

import java.util.ArrayList;

/** The expression picker's category strip: one cell a category, the selected one marked. */
public class ExpressionCategoryAdapter extends RecyclerView.Adapter<ExpressionCategoryAdapter.Holder> {

	private final ArrayList<MyExpressionItem> categories;
	private OnCategoryClickListener listener;

	public ExpressionCategoryAdapter(ArrayList<MyExpressionItem> categories) {
		this.categories = categories;
	}

	public void setOnCategoryClickListener(OnCategoryClickListener listener) {
		this.listener = listener;
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		TextView cell = new TextView(parent.getContext());
		cell.setGravity(Gravity.CENTER);
		cell.setPadding(32, 16, 32, 16);
		return new Holder(cell);
	}

	@Override
	public void onBindViewHolder(final Holder holder, int position) {
		MyExpressionItem item = categories.get(position);
		holder.text.setText(item.name);
		holder.text.setBackgroundColor(item.selected ? Color.parseColor("#E0E0E0") : Color.WHITE);
		holder.text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onCategoryClick(holder.getAdapterPosition());
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return categories.size();
	}

	static class Holder extends RecyclerView.ViewHolder {
		final TextView text;

		Holder(TextView text) {
			super(text);
			this.text = text;
		}
	}
}
