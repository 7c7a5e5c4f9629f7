/*
 * Hosts a ProfileDynamicFragment for the uid and nickname given in the intent. The nickname
 * prefixes both the title and the statistics page name. initContent creates or reuses the
 * fragment, passes friendUid to it in a Bundle, and adds it to the content container.
 */
package com.cyvaza.re.ui.activity.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.re.R;
import com.cyvaza.re.ui.activity.CommTitleActivity;
import com.cyvaza.re.ui.fragment.dynamic.ProfileDynamicFragment;
import com.cyvaza.re.util.StatisticsUtil;

/**
 * 类描述：我的动态页
 *
 */
public class ProfileDynamicActivity extends CommTitleActivity {
	private long friendUid;
	private String nickname = "";
	public ProfileDynamicFragment dynamicFragment;

	@Override
	protected String getTitleString() {
		// A null nickname makes String.valueOf return the text "null" as the prefix.
		return new StringBuilder(String.valueOf(nickname)).append(getString(R.string.my_dynamic)).toString();
	}

	@Override
	protected void setupTitleButtons(TextView btnTitleRight, ImageView ivTitleBtnRigh) {
		btnTitleRight.setVisibility(View.GONE);
		ivTitleBtnRigh.setVisibility(View.GONE);
	}

	@Override
	protected View isLoginOrRegisterTransition() {
		return View.inflate(this, R.layout.activity_empty, null);
	}

	@Override
	protected void isAdvertShadeTransition() {
		// An existing fragment is reused, but its arguments are replaced on each call.
		if (dynamicFragment == null) {
			dynamicFragment = new ProfileDynamicFragment();
		}
		Bundle b = new Bundle();
		b.putLong("friendUid", friendUid);
		dynamicFragment.setArguments(b);
	}

	@Override
	protected View createContentView() {
		return isLoginOrRegisterTransition();
	}

	/** The list fragment made by {@link #isAdvertShadeTransition}, shown in the page's content. */
	@Override
	protected void initContent() {
		isAdvertShadeTransition();
		// commitAllowingStateLoss commits even after state has been saved; such a transaction can
		// be lost if the activity is later restored.
		getSupportFragmentManager().beginTransaction().add(R.id.content_container, dynamicFragment)
				.commitAllowingStateLoss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// When an extra is missing, friendUid defaults to 0 and nickname becomes null. Both are
		// read before super.onCreate runs.
		friendUid = getIntent().getLongExtra("friendUid", 0);
		nickname = getIntent().getStringExtra("nickname");
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dropping the reference makes the next setup build a new fragment.
		dynamicFragment = null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatisticsUtil.trackPage(new StringBuilder(String.valueOf(nickname)).append(getString(R.string.my_dynamic_statistics)).toString(),
				282000, true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This name is built the same way as in onPause, with false here and true there.
		StatisticsUtil.trackPage(new StringBuilder(String.valueOf(nickname)).append(getString(R.string.my_dynamic_statistics)).toString(),
				282000, false);
	}
}
