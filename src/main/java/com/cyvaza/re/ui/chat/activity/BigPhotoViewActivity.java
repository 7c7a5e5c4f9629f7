/*
 * Shows one picture full-screen. The path from the intent's "imgPath" extra becomes a one-element
 * list, which BigPhotoViewAdapter pages with the given image type (0 if absent).
 */
package com.cyvaza.re.ui.chat.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.cyvaza.re.R;
import com.cyvaza.re.ui.adapter.BigPhotoViewAdapter;
import com.cyvaza.re.ui.views.HackyViewPager_temp;

import java.util.ArrayList;

public class BigPhotoViewActivity extends Activity {

	private String imagePath;
	private int imageType;
	private ViewPager pager;
	private BigPhotoViewAdapter adapter;
    private ArrayList<String> imagePaths;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_image_detail_layout);
        imagePath = getIntent().getStringExtra("imgPath");
        imageType = getIntent().getIntExtra("imageType", 0);
        imagePaths = new ArrayList<String>();
        // Even a single picture goes through the list-based adapter, so the pager has exactly one
        // page.
        imagePaths.add(imagePath);
        // The layout's pager view must be a HackyViewPager_temp, or this cast throws
        // ClassCastException.
        pager = (HackyViewPager_temp) findViewById(R.id.id_album_img_detail_viewPager);
        Log.i("mPhotoList", imagePaths.size()+"");
        adapter = new BigPhotoViewAdapter(this, imagePaths,
                imageType);
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(
                new PhotoPageChangeListener(this));
    }


}
