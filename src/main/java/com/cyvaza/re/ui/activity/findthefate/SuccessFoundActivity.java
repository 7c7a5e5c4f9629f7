/*
 * Shows the card of a found user. onCreate reads the UserInfo bean, the date (0 if absent) and the
 * discarduid string from the intent, then fills the texts and avatar through bindUserInfo. The
 * title-page hooks inflate activity_fate_success and wire the follow button, the discard button
 * and the card root to one PhotoClickListener2. bindUserInfo needs the view fields, so
 * super.onCreate must already have run those hooks. requestDiscard sends a DiscardRequest for
 * discardUid, and its result goes to DiscardCallback.
 */
package com.cyvaza.re.ui.activity.findthefate;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvaza.j_libs.listener.ClickListener;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.user.ListItemBean;
import com.cyvaza.re.net.request.DiscardRequest;
import com.cyvaza.re.ui.activity.CommTitleActivity;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.TimeFormatter;

public class SuccessFoundActivity extends CommTitleActivity {

	private RelativeLayout rootLayout;
	private TextView nameText,infoText,distanceText,timeText;
	private TextView discardButton,followButton;
	
	ImageView avatarView;
	
	ListItemBean userInfo;
	
	private View contentView;
	
	private ClickListener clickListener = new PhotoClickListener2(this);
	
	private long date;
	
	String discardUid;

	@Override
	protected String getTitleString() {
		return getString(R.string.find_thefate_title);
	}

	@Override
	protected void setupTitleButtons(TextView leftButton, ImageView rightButton) {
		rightButton.setVisibility(View.GONE);
		leftButton.setVisibility(View.INVISIBLE);
	}

	@Override
	protected View isLoginOrRegisterTransition() {
		contentView = View.inflate(this, R.layout.activity_fate_success, null);
		return contentView;
	}
	
	@Override
	protected void isAdvertShadeTransition() {
		// Looked up through the activity, so the inflated content must already be attached.
		rootLayout = (RelativeLayout)findViewById(R.id.find_name_card);
		nameText = (TextView)findViewById(R.id.find_name_title);
		infoText = (TextView)findViewById(R.id.find_block_info_description);
		distanceText = (TextView)findViewById(R.id.find_block_info_distance);
		timeText = (TextView)findViewById(R.id.find_block_info_time);
		
		followButton = (TextView) findViewById(R.id.photo_allow_visit);
		discardButton = (TextView) findViewById(R.id.photo_forbid_visit);
		avatarView = (ImageView) findViewById(R.id.find_block_portrait_img);
		
		followButton.setOnClickListener(clickListener);
		discardButton.setOnClickListener(clickListener);
		
		rootLayout.setOnClickListener(clickListener);
	}
	
	private void bindUserInfo()
	{
		// With no UserInfo extra, the card keeps its layout defaults.
		if(userInfo == null)
		{
			return;
		}
		nameText.setText(userInfo.nickname);
		// Example: age 25 and height 170 give "25" + the age suffix + " | 170" + the height suffix
		// + " | " + province + city. The leading "" makes the expression string concatenation from
		// the start.
		infoText.setText(""+userInfo.age + context2.getString(R.string.suffix_age) + " | " + userInfo.height + context2.getString(R.string.suffix_height)
				+ " | " + userInfo.province + userInfo.city);
		
		distanceText.setText(userInfo.distance+ " | " + userInfo.location);
		// Both lines only log; the shown text comes from formatDisplayTime.
		Log.i("timeformat", ""+date);
		Log.i("timeformat", TimeFormatter.formatTime(date, "yyyy-MM-dd HH:mm"));
		timeText.setText(TimeFormatter.formatDisplayTime(date));
		
		Log.i("avatarUrl", userInfo.avatarUrl);
		// Loads avatarUrl into avatarView through Glide. An AvatarLoadCallback bound to this
		// activity and the iconfont_moren drawable are passed to the chained calls.
		Glide.with(context2)
		.load(userInfo.avatarUrl)
		.h()
		.a(new AvatarLoadCallback(this))
		.a(R.drawable.iconfont_moren)
        .b(R.drawable.iconfont_moren)
        .into(avatarView);
		
		if(date == 0)
		{
		}
	}
	
	protected void requestDiscard() {
		// discardUid is passed as read from the intent and is null if that extra was absent.
		new DiscardRequest(this, new DiscardCallback(this)).execute(discardUid);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		userInfo = (ListItemBean) this.getIntent().getSerializableExtra("UserInfo");
		date = this.getIntent().getLongExtra("date", 0);
		discardUid = this.getIntent().getStringExtra("discarduid");
		bindUserInfo();
		
	}


	@Override
	protected void onPause() {
		super.onPause();

		StatisticsUtil.trackPage(R.string.find_thefate_success2, 247000, true);
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		StatisticsUtil.trackPage(R.string.find_thefate_success2, 247000, false);
	}
}
