/*
 * Builds the chat's emoji and expression picker: a horizontal strip of categories above a paged
 * grid with a row of dot indicators. Category 0 shows the built-in emoji, paired from
 * EmojiConfig.resIds and the emoji_descriptions array. Other categories page through their
 * expressions from ExpressionDataManager, while the last one opens another screen instead. The
 * whole view is rebuilt on every resume, which also resets the category to 0. Each page holds
 * rowCount times columnCount items, 21 with the defaults.
 */
package com.cyvaza.re.ui.chat.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyvaza.j_libs.core.ActivityRouter;
import com.cyvaza.re.R;
import com.cyvaza.re.config.EmojiConfig;
import com.cyvaza.re.data.beans.EmojiItem;
import com.cyvaza.re.data.beans.MyExpressionItem;
import com.cyvaza.re.data.config.ExpressionDataManager;
import com.cyvaza.re.ui.adapter.EmojiGridAdapter;
import com.cyvaza.re.ui.adapter.EmojiPagerAdapter;
import com.cyvaza.re.ui.adapter.ExpressionCategoryAdapter;
import com.cyvaza.re.ui.adapter.ExpressionGridAdapter;
import com.cyvaza.re.ui.adapter.OnCategoryClickListener;
import com.cyvaza.re.util.StatisticsUtil;

import java.util.ArrayList;
import java.util.List;

public class ConversationExpressionFragment extends Fragment implements OnCategoryClickListener{
	
	private LinearLayout indicatorLayout;
	private ViewPager emojiPager;
	int rowCount = 3;
	int columnCount = 7;
	OnExpressionSelectListener pageListener;
	public List<EmojiItem> emojiList;
	private ExpressionCategoryAdapter categoryAdapter;
	/**
	 * Index of the category whose pages are showing; onCategoryClick ignores clicks on it.
	 */
	private int currentCategory = 0;
	private FrameLayout contentFrame;
	

	
	private View createView() {
		View contentView = View.inflate(getActivity(), R.layout.conversation_expression_layout, null);
		RecyclerView categoryRecycleView = (RecyclerView) contentView.findViewById(R.id.category_emoji_group);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		categoryRecycleView.setLayoutManager(layoutManager);
		categories = ExpressionDataManager.getInstance().getCategories();
		categoryAdapter = new ExpressionCategoryAdapter(categories);
		categoryAdapter.setOnCategoryClickListener(this);
		categoryRecycleView.setAdapter(categoryAdapter);
		
		emojiPager = (ViewPager) contentView.findViewById(R.id.emoji_pager);
		indicatorLayout = (LinearLayout) contentView.findViewById(R.id.emoji_indicator_layout);
		
		buildEmojiPages();
		// Marks category 0 selected to match the emoji pages just built.
		selectCategory(0);
		
		return contentView;
	}
	
	private void buildEmojiPages() {
		emojiList = new ArrayList<>();
		String[] emojiDescriptions = getActivity().getResources().getStringArray(R.array.emoji_descriptions);
		for(int i = 0; i < emojiDescriptions.length; i++) {
			// Index i is used for both arrays, so resIds must have at least as many entries as
			// emoji_descriptions.
			EmojiItem emojiBean = new EmojiItem(EmojiConfig.resIds[i], emojiDescriptions[i]);
			emojiList.add(emojiBean);
		}
		// Integer division plus one: 50 items give 50/21 + 1 = 3 pages of 21, 21 and 8. An exact
		// multiple such as 42 also gives 3 pages, the last one empty. An empty list gives one
		// empty page, so indicators[0] below always exists.
		int pageCount = emojiList.size() / (rowCount * columnCount) + 1;
		List<GridView> pageGridView = new ArrayList<>();
		ImageView[] indicators = new ImageView[pageCount];
		// Indicator dots are 10 by 10 pixels with 5-pixel side margins, one dot per page.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
		params.setMargins(5, 0, 5, 0);
		indicatorLayout.removeAllViews();
		for(int j = 0; j < pageCount; j++) {
			GridView gridView = (GridView) LayoutInflater.from(getActivity()).inflate(R.layout.emoji_grid_view, null);
			List<EmojiItem> pageList = new ArrayList<>();
			if(j != pageCount -1) {
				pageList = emojiList.subList(rowCount * columnCount * j, rowCount * columnCount * (j + 1));
			} else {
				pageList = emojiList.subList(rowCount * columnCount * j, emojiList.size());
			}
			gridView.setAdapter(new EmojiGridAdapter(getActivity(),pageList));
			// Emoji page listeners receive the page index, while the expression pages below pass
			// their sub-list instead.
			gridView.setOnItemClickListener(new EmojiItemClickListener(this, j));
			pageGridView.add(gridView);
			
			ImageView indicatorView = new ImageView(getActivity());
			indicatorView.setLayoutParams(params);
			indicatorView.setBackgroundResource(R.drawable.page_indicator_normal_shape);
			indicators[j] = indicatorView;
			indicatorLayout.addView(indicatorView);
		}
		
		emojiPager.setAdapter(new EmojiPagerAdapter(pageGridView));
		emojiPager.setOnPageChangeListener(new IndicatorPageChangeListener(this, indicators));
		emojiPager.setCurrentItem(0);
		indicators[0].setBackgroundResource(R.drawable.page_indicator_selected_shape);
	}
	
	
	private ArrayList<MyExpressionItem> categories;
	
	private void selectCategory(int position){
		int size =categories.size();
		// When the clicked category is the last one and its type is 3, the selection marks stay as
		// they were. Otherwise exactly that position is marked and every item is redrawn.
		if (position==size-1&&categories.get(position).type==3) {
			
		}else {
			for(int i = 0; i < size; i++){
				MyExpressionItem bean  = categories.get(i);
				if (position ==i) {
					bean.selected=true;
				}else {
					bean.selected=false;
				}
				categoryAdapter.notifyItemChanged(i);
			}
		}
	}
	
	private void showCategoryPages(int position) {
		// Reads the category list from the data manager again rather than using the cached
		// categories field.
		MyExpressionItem item = ExpressionDataManager.getInstance().getCategories().get(position);
		List infos = item.expressions;
		
		int pageCount = infos.size() / (rowCount * columnCount) + 1;
		List<GridView> pageGridView = new ArrayList<>();
		ImageView[] indicators = new ImageView[pageCount];
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
		params.setMargins(5, 0, 5, 0);
		indicatorLayout.removeAllViews();
		for(int j = 0; j < pageCount; j++) {
			GridView gridView = (GridView) LayoutInflater.from(getActivity()).inflate(R.layout.emoji_grid_view, null);
			List pageList = new ArrayList<>();
			if(j != pageCount -1) {
				// subList gives views of the category's list, not copies, one per grid page.
				pageList = infos.subList(rowCount * columnCount * j, rowCount * columnCount * (j + 1));
			} else {
				pageList = infos.subList(rowCount * columnCount * j, infos.size());
			}
			gridView.setAdapter(new ExpressionGridAdapter(getActivity(),pageList));
			gridView.setOnItemClickListener(new ExpressionItemClickListener(this, pageList));
			pageGridView.add(gridView);
			
			ImageView indicatorView = new ImageView(getActivity());
			indicatorView.setLayoutParams(params);
			indicatorView.setBackgroundResource(R.drawable.page_indicator_normal_shape);
			indicators[j] = indicatorView;
			indicatorLayout.addView(indicatorView);
		}
		
		emojiPager.setAdapter(new EmojiPagerAdapter(pageGridView));
		emojiPager.setOnPageChangeListener(new IndicatorPageChangeListener(this, indicators));
		emojiPager.setCurrentItem(0);
		indicators[0].setBackgroundResource(R.drawable.page_indicator_selected_shape);
	}

	@Override
	public void onCategoryClick(int position) {
		// Clicking the category already shown does nothing.
		if(currentCategory != position) {
			// Selection is updated first for every branch, including the last category, which
			// leaves currentCategory and the pages unchanged.
			selectCategory(position);
			if(position == 0) {
				currentCategory = position;
				buildEmojiPages();
			} else if(position == ExpressionDataManager.getInstance().getCategories().size() - 1) {
				StatisticsUtil.trackEvent(265000, R.string.conversation_expression_more);
				// currentCategory is not set here, so clicking the last category again opens the
				// screen again.
				ActivityRouter.getInstance().open(getActivity(), 230000, null);
			} else {
				currentCategory = position;
				showCategoryPages(position);
			}
		}
	}
	
	public void setPageListener(OnExpressionSelectListener listener) {
		this.pageListener = listener;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.conversation_grid_fragment, container, false);
		// Only the container is kept here; its content is built in onResume.
		contentFrame = (FrameLayout) rootView.findViewById(R.id.container);
		return rootView;
	}
	
	@Override
	public void onResume() {
		// Resetting currentCategory matches createView, which always selects category 0 and builds
		// the emoji pages.
		contentFrame.removeAllViews();
		currentCategory = 0;
		contentFrame.addView(createView());
		super.onResume();
	}
}
