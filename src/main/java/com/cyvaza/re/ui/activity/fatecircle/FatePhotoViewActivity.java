/*
 * Shows a swipeable set of photos passed in the intent, with one radio-button indicator per page.
 * The adapter is built from photoList and imageType, and the pager opens at selected_index. Each
 * indicator's id equals its page index, so the indicator group can check a page by number. Page
 * changes go to PhotoPageChangeListener.
 */
package com.cyvaza.re.ui.activity.fatecircle;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cyvaza.re.J_Application;
import com.cyvaza.re.R;
import com.cyvaza.re.ui.adapter.FatePhotoViewAdapter;
import com.cyvaza.re.ui.views.HackyViewPager;
import com.cyvaza.re.util.StatisticsUtil;

import java.util.ArrayList;

public class FatePhotoViewActivity extends Activity {
	
	private ViewPager photoPager;
	private FatePhotoViewAdapter photoAdapter;
	RadioGroup indicatorGroup;
	
	private ArrayList<String> photoList;
	private int selectedIndex;
	private int imageType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_view);
		photoList = (ArrayList<String>)getIntent().getSerializableExtra("photoList");
		imageType = getIntent().getIntExtra("imageType", 0);
		selectedIndex = getIntent().getIntExtra("selected_index", 0);
		photoPager = (HackyViewPager)findViewById(R.id.fate_photo_viewpager);
		indicatorGroup = (RadioGroup)findViewById(R.id.photo_view_indicator);
		photoAdapter = new FatePhotoViewAdapter(this, photoList, imageType);
		photoPager.setAdapter(photoAdapter);
		// Creates one indicator per adapter page, so the indicators match the pager.
		addIndicators(photoAdapter.getCount());
		photoPager.setCurrentItem(selectedIndex);
		// This works because addIndicators sets each button's id to its index; for example,
		// selected_index 2 checks the button with id 2 and replaces the default check on button 0.
		indicatorGroup.check(selectedIndex);
		photoPager.setOnPageChangeListener(new PhotoPageChangeListener(this));
	}
	
	private void addIndicators(int count){
		// Clears old buttons so a repeated call does not add duplicates.
		indicatorGroup.removeAllViews();
		for(int i = 0; i < count; i++){
			RadioButton button = (RadioButton)LayoutInflater.from(J_Application.context).inflate(R.layout.radio_button_view_photo, null);
			button.setId(i);
			if(i == 0){
				button.setChecked(true);
			}
			indicatorGroup.addView(button);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The page event is sent with false on resume and true on pause.
		StatisticsUtil.onPageEvent(getString(R.string.page_fate_photo), 256000, false);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatisticsUtil.onPageEvent(getString(R.string.page_fate_photo), 256000, true);
	}
	
}
