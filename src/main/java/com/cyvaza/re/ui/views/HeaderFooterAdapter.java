package com.cyvaza.re.ui.views;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.List;

/**
 * GridViewWithHeaderAndFooter's adapter: each header (and footer) takes a whole row, its frame in
 * the row's first cell and empty cells of the header's height after it; the grid's own items stand
 * between the header and footer rows.
 */
class HeaderFooterAdapter extends BaseAdapter {

	private final List<HeaderInfo> headers;
	private final List<HeaderInfo> footers;
	private final ListAdapter adapter;
	private int numColumns = 1;
	private int headerHeight = -1;

	HeaderFooterAdapter(List<HeaderInfo> headers, List<HeaderInfo> footers, ListAdapter adapter) {
		this.headers = headers;
		this.footers = footers;
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					notifyDataSetInvalidated();
				}
			});
		}
	}

	void setNumColumns(int numColumns) {
		if (numColumns >= 1 && numColumns != this.numColumns) {
			this.numColumns = numColumns;
			notifyDataSetChanged();
		}
	}

	void setHeaderHeight(int headerHeight) {
		this.headerHeight = headerHeight;
	}

	void notifyDataChanged() {
		notifyDataSetChanged();
	}

	private int itemCount() {
		return adapter == null ? 0 : adapter.getCount();
	}

	/** The grid's items fill whole rows before the footers: the last row is padded with empty cells. */
	private int paddedItemCount() {
		int items = itemCount();
		return footers.isEmpty() || items % numColumns == 0 ? items : items + numColumns - items % numColumns;
	}

	@Override
	public int getCount() {
		return (headers.size() + footers.size()) * numColumns + paddedItemCount();
	}

	/** The header or footer at this cell, or null for an item's cell. */
	private HeaderInfo rowOf(int position) {
		int headerCells = headers.size() * numColumns;
		if (position < headerCells) {
			return headers.get(position / numColumns);
		}
		int footerStart = headerCells + paddedItemCount();
		return position >= footerStart ? footers.get((position - footerStart) / numColumns) : null;
	}

	private int itemPosition(int position) {
		return position - headers.size() * numColumns;
	}

	@Override
	public Object getItem(int position) {
		HeaderInfo row = rowOf(position);
		if (row != null) {
			return position % numColumns == 0 ? row.data : null;
		}
		int item = itemPosition(position);
		return item < itemCount() ? adapter.getItem(item) : null;
	}

	@Override
	public long getItemId(int position) {
		int item = itemPosition(position);
		return rowOf(position) == null && item < itemCount() ? adapter.getItemId(item) : -1;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		HeaderInfo row = rowOf(position);
		if (row != null) {
			return position % numColumns == 0 && row.selectable;
		}
		int item = itemPosition(position);
		return item < itemCount() && adapter.isEnabled(item);
	}

	@Override
	public int getViewTypeCount() {
		return (adapter == null ? 1 : adapter.getViewTypeCount()) + 1;
	}

	@Override
	public int getItemViewType(int position) {
		int item = itemPosition(position);
		if (rowOf(position) != null || item >= itemCount()) {
			return AdapterView.ITEM_VIEW_TYPE_IGNORE;
		}
		return adapter.getItemViewType(item);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HeaderInfo row = rowOf(position);
		if (row != null && position % numColumns == 0) {
			return row.container;
		}
		int item = itemPosition(position);
		if (row == null && item < itemCount()) {
			return adapter.getView(item, convertView, parent);
		}
		// An empty cell beside a header or footer (as tall as its frame), or after the last item.
		View empty = new View(parent.getContext());
		int height = row != null ? row.container.getHeight() : headerHeight;
		empty.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Math.max(height, 0)));
		empty.setVisibility(View.INVISIBLE);
		return empty;
	}
}
