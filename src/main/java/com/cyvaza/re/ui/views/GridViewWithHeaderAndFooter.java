/*
 * Lets a GridView show header views before the adapter's items. addHeaderView puts each header
 * inside a HeaderFrameLayout container and records it in a HeaderInfo. setAdapter then wraps the
 * caller's adapter, together with the header and footer lists, in a HeaderFooterAdapter whenever
 * either list is non-empty. Headers must be added before a plain adapter is set; if the adapter is
 * already the wrapper, it is notified instead. On every measure pass the column count and the
 * height of the first item after the header cells are pushed into the wrapper. Below API 11 and
 * 16, column count and width are read from GridView fields by reflection.
 */
package com.cyvaza.re.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * GridView添加header功能
 *
 */
public class GridViewWithHeaderAndFooter extends GridView {
	public static boolean enabled = false;
	/**
	 * -1 until setNumColumns is called. resolveNumColumns falls back to this value when reflection
	 * fails, and throws while it is still -1.
	 */
	private int savedNumColumns = -1;

	/**
	 * The item view last measured by measureHeaderHeight, handed back to the adapter's getView as
	 * its convertView. It is cleared on detach and on setAdapter.
	 */
	private View recycledView = null;
	/**
	 * -1 means not yet measured. Only values above 0 are served from the cache, so a measured
	 * height of 0 is measured again on every call.
	 */
	private int cachedHeaderHeight = -1;
	/**
	 * 这里存的都是header的View，需要将其放在一个FrameLayout里，处理才方便
	 */
	private ArrayList<HeaderInfo> headerInfos = new ArrayList<HeaderInfo>();
	/**
	 * 这里存的footer的View，需要将其放在一个FrameLayout里，处理才方便
	 */
	private ArrayList<HeaderInfo> footerInfos = new ArrayList<HeaderInfo>();


	public GridViewWithHeaderAndFooter(Context context) {
		super(context);
		init();
	}

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
	}

	/**
	 * 
	 * 获取实际的列数。GridView#getNumColumns（）在API级别小于11的平台上不可用，
	 * 这是因为“numColumns”的属性成员没有公开getter或setter。
	 */
	private int resolveNumColumns() {
		int numColumns = -1;
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			numColumns = super.getNumColumns();
		} else {
			try {
				// Reads the private mNumColumns field of the superclass of the runtime class.
				Field field = getClass().getSuperclass().getDeclaredField(
						"mNumColumns");
				field.setAccessible(true);
				numColumns = field.getInt(this);
			} catch (Exception e) {
				// Any failure of the reflective read falls back to the count recorded by
				// setNumColumns.
				if (savedNumColumns == -1) {
					throw new RuntimeException(
							"Can not determine the mNumColumns for this API platform, please call setNumColumns to set it.");
				}
				numColumns = savedNumColumns;
			}
		}

		return numColumns;
	}
	
	/**
	 * 测量GridView中列的宽度，在API级别小于16的平台上，GridView#getColumnWidth（）不可用。
	 */
	private int resolveColumnWidth(){
		int columnWidth;
		if (android.os.Build.VERSION.SDK_INT >= 16) {
			columnWidth = super.getColumnWidth();
		}else{
			//使用反射去获取GridView中列的宽度。
			try {
				// Unlike resolveNumColumns there is no fallback: a missing or unreadable field
				// becomes a RuntimeException.
				Field field = getClass().getSuperclass().getDeclaredField("mColumnWidth");
				field.setAccessible(true);
				columnWidth = field.getInt(this);
			} catch (NoSuchFieldException e) {
				throw new RuntimeException(e);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		return columnWidth;
	}
	
	/**
	 * Measures one adapter item at the column width and returns its natural height, or -1 when
	 * there is no adapter or no item beyond the header and footer cells. For example, with 2
	 * headers, no footers and 3 columns the threshold is 6: a count of 6 returns -1, and a count
	 * of 7 measures position 6, the first cell after the header rows.
	 */
	public int measureHeaderHeight(){
		if(cachedHeaderHeight >0){
			return cachedHeaderHeight;
		}
		// 计算列头，在列宽和列号都出来的情况下
		ListAdapter adapter = getAdapter();
		int numColumns = resolveNumColumns();
		//检查适配器为空或没有其他项。
		if( adapter == null || adapter.getCount() <= (headerInfos.size() + footerInfos.size()) * numColumns){
			return -1;
		}
		int columnWidth = resolveColumnWidth();
		View view = getAdapter().getView(numColumns * headerInfos.size(), recycledView, this);
		// The cast expects the grid's own AbsListView.LayoutParams. A view without params gets
		// MATCH_PARENT width and WRAP_CONTENT height.
		LayoutParams lp = (LayoutParams) view.getLayoutParams();
		if(lp == null){
			lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,0);
			view.setLayoutParams(lp);
		}
		// Height is left unspecified so the item can take its own height, while a MATCH_PARENT
		// width becomes exactly columnWidth.
		int heightMeasureSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, lp.height);
		int widthMeasureSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY), 0, lp.width);
		view.measure(widthMeasureSpec, heightMeasureSpec);
		recycledView = view;
		cachedHeaderHeight = recycledView.getMeasuredHeight();
		return cachedHeaderHeight;
	}
	
	/** The grid positions that the headers take (each header fills a row of cells), where the adapter's items begin. */
	public int getHeaderViewsCount() {
		// For example, 2 headers in 3 columns give 6.
		return headerInfos.size() * resolveNumColumns();
	}

	public void addHeaderView(View v) {
		addHeaderView(v, null, true);
	}

	public void addHeaderView(View v, Object data, boolean isSelectable) {
		ListAdapter adapter = getAdapter();
		if (adapter != null && !(adapter instanceof HeaderFooterAdapter)) {
			throw new IllegalStateException(
					"Cannot add header view to grid -- setAdapter has already been called.");
		}

		ViewGroup.LayoutParams vlp = v.getLayoutParams();
		HeaderInfo info = new HeaderInfo();
		// The container is created with this grid. When the header has no layout params, neither
		// it nor the container is given any here.
		FrameLayout fl = new HeaderFrameLayout(this, getContext());
		if (vlp != null) {
			v.setLayoutParams(new FrameLayout.LayoutParams(vlp.width,
					vlp.height));
			fl.setLayoutParams(new LayoutParams(vlp.width, vlp.height));// container的布局参数
		}
		fl.addView(v);
		info.view = v;// header本身的view
		info.container = fl;// 包裹header的HeaderFrameLayout
		info.data = data;
		info.selectable = isSelectable;
		headerInfos.add(info);
		// in the case of re-adding a header view, or adding one later on,
		// we need to notify the observer.
		if (adapter != null) {
			// Reaching this line with an adapter means it passed the check above, so it is the
			// wrapper, and it is told that the data changed.
			HeaderFooterAdapter wrapper = (HeaderFooterAdapter) adapter;
			wrapper.notifyDataChanged();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Only the reused view is dropped; cachedHeaderHeight is kept.
		recycledView = null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Runs after super.onMeasure so that the column count resolved for this width is the one
		// pushed into the wrapper.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		ListAdapter adapter = getAdapter();
		if (adapter != null && adapter instanceof HeaderFooterAdapter) {
			((HeaderFooterAdapter) adapter).setNumColumns(resolveNumColumns());// 设置列数
			((HeaderFooterAdapter) adapter).setHeaderHeight(measureHeaderHeight());
		}
	}

	/**
	 * 有header或footer时，将原始adapter包装到HeaderFooterAdapter中。
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		if (headerInfos.size() > 0 || footerInfos.size() > 0) {
			HeaderFooterAdapter wrapped = new HeaderFooterAdapter(headerInfos,
					footerInfos, adapter);
			int numColumns = resolveNumColumns();
			// Counts of 1 or less are not pushed, which leaves the wrapper's own value in place.
			if(numColumns > 1){
				wrapped.setNumColumns(numColumns);
			}
			// This runs before super.setAdapter, so getAdapter() here still returns the previous
			// adapter, or null on the first call, which yields -1.
			wrapped.setHeaderHeight(measureHeaderHeight());
			
			super.setAdapter(wrapped);
		} else {
			super.setAdapter(adapter);
		}
		// A new adapter needs a fresh measurement and must not reuse the previous adapter's view.
		cachedHeaderHeight = -1;
		recycledView = null;
	}
	
	/**
	 * 忽略对clipChildren的设置。
	 */
	@Override
	public void setClipChildren(boolean clipChildren) {
	}
	
	/**
	 * 记录列数，并同步给HeaderFooterAdapter。
	 */
	@Override
	public void setNumColumns(int numColumns) {
		super.setNumColumns(numColumns);
		// Recorded so that resolveNumColumns has a fallback when it cannot read the field.
		savedNumColumns = numColumns;
		ListAdapter adapter = getAdapter();
		if(adapter !=null && adapter instanceof HeaderFooterAdapter){
			((HeaderFooterAdapter)adapter).setNumColumns(numColumns);
		}
	}
	
}
