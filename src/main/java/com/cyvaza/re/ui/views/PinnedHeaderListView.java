package com.cyvaza.re.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list of sections (the task center's groups) whose current section's header stays pinned at its
 * top while the section's rows scroll under it. Its adapter is a {@link SectionedAdapter}.
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

	/** The list's rows in sections: which section a row is in, and a section's header view. */
	public interface SectionedAdapter extends ListAdapter {
		int getSectionOf(int position);

		View getSectionHeader(int section, View convertView, ViewGroup parent);
	}

	private View pinnedHeader;
	private int pinnedSection = -1;

	public PinnedHeaderListView(Context context) {
		super(context);
		setOnScrollListener(this);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		pinnedHeader = null;
		pinnedSection = -1;
		super.setAdapter(adapter);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (!(getAdapter() instanceof SectionedAdapter) || totalItemCount == 0) {
			pinnedHeader = null;
			return;
		}
		SectionedAdapter adapter = (SectionedAdapter) getAdapter();
		int section = adapter.getSectionOf(firstVisibleItem);
		if (pinnedHeader == null || section != pinnedSection) {
			pinnedHeader = adapter.getSectionHeader(section, pinnedHeader, this);
			pinnedSection = section;
			pinnedHeader.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			pinnedHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			pinnedHeader.layout(0, 0, getWidth(), pinnedHeader.getMeasuredHeight());
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(android.graphics.Canvas canvas) {
		super.dispatchDraw(canvas);
		if (pinnedHeader != null && getChildCount() > 0 && getChildAt(0).getTop() < 0) {
			drawChild(canvas, pinnedHeader, getDrawingTime());
		}
	}
}
