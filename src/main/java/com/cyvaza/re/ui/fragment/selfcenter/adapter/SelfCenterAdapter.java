package com.cyvaza.re.ui.fragment.selfcenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvaza.re.data.beans.ProductItem;
import com.cyvaza.re.data.beans.SelfCenterItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The other self center's list: a section row (type 1) shows its title and its products' names; the
 * gap row (type 3) shows nothing but its height.
 */
public class SelfCenterAdapter extends RecyclerView.Adapter<SelfCenterAdapter.Holder> {

	private final Context context;
	private final List<SelfCenterItem> items;

	public SelfCenterAdapter(Context context, List<SelfCenterItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getItemViewType(int position) {
		return items.get(position).type;
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		TextView row = new TextView(context);
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		row.setPadding(padding, viewType == 3 ? 0 : padding, padding, viewType == 3 ? padding : 0);
		row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return new Holder(row);
	}

	@Override
	public void onBindViewHolder(Holder holder, int position) {
		SelfCenterItem item = items.get(position);
		if (item.type == 3) {
			holder.text.setText("");
			return;
		}
		List<String> names = new ArrayList<String>();
		for (ProductItem product : item.items) {
			names.add(product.name);
		}
		holder.text.setText(item.title + "\n" + TextUtils.join("、", names));
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	public static class Holder extends RecyclerView.ViewHolder {

		final TextView text;

		Holder(View view) {
			super(view);
			text = (TextView) view;
		}
	}
}
