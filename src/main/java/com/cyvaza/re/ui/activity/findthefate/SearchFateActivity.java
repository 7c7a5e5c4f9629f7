/*
 * Runs the animated search screen. onCreate works out positions from the screen size, hides the
 * result card, starts a rotating value animation on the map image, and 800 ms later posts
 * SearchStartRunnable on the application's main handler. requestSearch sends a SearchRequest whose
 * result goes to PhotoTouchListener2. showResultCard reveals the result image, picking the success
 * or fail drawable from matched, and animates a value from 0 to endY. pulseScale starts an endless
 * 1.2x pulse. The package-private fields and animators are shared with the same-package helper
 * classes bound to this activity.
 */
package com.cyvaza.re.ui.activity.findthefate;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.cyvaza.j_libs.listener.ClickListener;
import com.cyvaza.re.J_Application;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.user.ListItemBean;
import com.cyvaza.re.data.config.ScreenSize;
import com.cyvaza.re.net.request.SearchRequest;
import com.cyvaza.re.net.task.MatchRequest;
import com.cyvaza.re.util.DensityUtil;
import com.cyvaza.re.util.StatisticsUtil;

public class SearchFateActivity extends Activity {

	
	ImageView spinImage;
	ImageView resultImage;
	private RelativeLayout rootLayout;
	private RelativeLayout resultLayout;
	
	int iconSize;
	int startX, startY;
	int endY;
	
	boolean matched = false;
	boolean ready = false;
	MatchRequest matchRequest;
	ListItemBean matchedUser;
	
	private ClickListener clickListener = new SearchFateClickListener(this);
	
	ValueAnimator spinAnimator;
	ObjectAnimator pulseScaleX;
	ObjectAnimator pulseScaleY;
	
	private void startSpinAnimation() {
		// The value runs from 359 down to 0 over 1500 ms with a linear interpolator. It reaches
		// the image only through the ImageLoadCallback update listener.
		spinAnimator = ValueAnimator.ofFloat(359, 0);
		spinAnimator.setTarget(spinImage);
		spinAnimator.setDuration(1500L).start();
		spinAnimator.setRepeatCount(100);
		spinAnimator.setInterpolator(new LinearInterpolator());
		spinAnimator.addUpdateListener(new ImageLoadCallback(this));		
	}
	
	
	final void showResultCard()
	{
		resultLayout.setVisibility(View.VISIBLE);
		resultImage.setVisibility(View.VISIBLE);
		// matched, set elsewhere, only chooses the drawable. The slide animation below runs the
		// same way for both outcomes.
		if(matched) {
			resultImage.setImageResource(R.drawable.finding_story_success);
		} else {
			resultImage.setImageResource(R.drawable.finding_story_fail);
		}
		// Each value from 0 to endY, eased in and out over 800 ms, is delivered to
		// FateImageLoadCallback.
		ValueAnimator animator = ValueAnimator.ofFloat(0.0f, endY); 
		animator.setTarget(resultImage);
		animator.setInterpolator(new AccelerateDecelerateInterpolator());
		animator.setDuration(800L).start();
		animator.addUpdateListener(new FateImageLoadCallback(this));		
	}
	
	final void pulseScale()
	{
		// The keyframes 1.0, 1.2, 1.2, 1.0 grow the image by 20%, hold it there and shrink it
		// back. The set's 1000 ms duration applies to each child, and a repeat count of -1 repeats
		// without end.
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(resultImage, "scaleX", new float[]{1.0f, 1.2f, 1.2f, 1.0f});
		scaleX.setRepeatCount(-1);
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(resultImage, "scaleY", new float[]{1.0f, 1.2f, 1.2f, 1.0f});
		scaleY.setRepeatCount(-1);
		com.nineoldandroids.animation.AnimatorSet scaleSet = new com.nineoldandroids.animation.AnimatorSet();
		scaleSet.setInterpolator(new LinearInterpolator());
		scaleSet.playTogether(scaleX, scaleY);
		scaleSet.setDuration(1000L);
		scaleSet.start();
		// Kept so onDestroy can end the repetition.
		pulseScaleX = scaleX;
		pulseScaleY = scaleY;
	}
	
	final void requestSearch() {
		SearchRequest request = new SearchRequest(this, new PhotoTouchListener2(this));
		request.execute();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_search_loading);
		
		rootLayout = (RelativeLayout)findViewById(R.id.search_fate_root);
		spinImage = (ImageView)findViewById(R.id.search_map_image);
		resultImage = (ImageView)findViewById(R.id.search_target_avatar);
		resultLayout = (RelativeLayout) findViewById(R.id.search_target_layout);
		resultLayout.setOnClickListener(clickListener);
		resultImage.setOnClickListener(clickListener);
		
		// Worked example on a 1080x1920 screen: iconSize = 135, startX = 540 - 33 = 507 (integer
		// division), startY = 480, and endY = 640 plus 40 dp in pixels.
		iconSize = ScreenSize.width / 8;
		startX = ScreenSize.width / 2 - iconSize / 4;
		startY = ScreenSize.height / 4;
		endY = ScreenSize.height / 3 + DensityUtil.dpToPx(40.0f);
		
		
		// Touches anywhere on the root layout go to SearchTouchListener.
		rootLayout.setOnTouchListener(new SearchTouchListener(this));
		
		resultLayout.setVisibility(View.GONE);
		resultImage.setVisibility(View.GONE);
		
		//先显示要搜索的图片
		ready = true;
		startSpinAnimation();
		// The delay lets the spin run for 800 ms before SearchStartRunnable is called.
		J_Application.mainHandler.postDelayed(new SearchStartRunnable(this),800L);
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();

		StatisticsUtil.trackPage(R.string.find_thefate_search2, 246000, true);
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		StatisticsUtil.trackPage(R.string.find_thefate_search2, 246000, false);
	}
	
	@Override
	protected void onDestroy() {
		// Let the pulse finish its current cycle and stop instead of repeating forever.
		if (pulseScaleX != null) {
			pulseScaleX.setRepeatCount(0);
		}
		if (pulseScaleY != null) {
			pulseScaleY.setRepeatCount(0);
		}
		super.onDestroy();
	}
}
