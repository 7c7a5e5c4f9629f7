/*
 * Shows the member club home screen: both title buttons are hidden, the content is an inflated
 * layout, and initContent sets nothing else up. Each time the activity resumes it sends a
 * MemberClubInfoRequest whose MemberClubInfoCallback is given this activity. The fragment manager
 * taken in onCreate, the two fragment fields and the loaded and destroyed flags stay on the
 * activity.
 */
package com.cyvaza.re.ui.activity.memeberclub;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.re.net.request.MemberClubInfoRequest;
import com.cyvaza.re.ui.activity.CommTitleActivity;
import com.cyvaza.re.ui.fragment.memberclub.MemberClubFragment;
import com.cyvaza.re.ui.fragment.memberclub.NonMemberClubFragment;

/**
 * VIP会员的主界面
 */
public class MemberClubHomeActivity extends CommTitleActivity {

	boolean loaded = false;
	NonMemberClubFragment nonMemberClubFragment;
	MemberClubFragment memberClubFragment;
	FragmentManager fragmentManager;

	/**
	 * Each call builds a new request and callback, so every onResume sends another request, not
	 * only the first one.
	 */
	private void initTitleBar() {
		MemberClubInfoRequest memberClubInfoRequest = new MemberClubInfoRequest(this, new MemberClubInfoCallback(this));
		memberClubInfoRequest.send();
	}

	@Override
	protected String getTitleString() {
		return this.getString(2131428842);
	}

	@Override
	protected void setupTitleButtons(TextView leftBtn, ImageView rightBtn) {
		rightBtn.setVisibility(View.GONE);
		leftBtn.setVisibility(View.GONE);
	}

	String tag = "";
	@Override
	protected View isLoginOrRegisterTransition() {
		// Inflated with no parent view; createContentView returns it as the page content.
		return View.inflate(this, 2130903092, null);
	}

	@Override
	protected void isAdvertShadeTransition() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Taken after super.onCreate so that it belongs to the fully created activity.
		fragmentManager = getSupportFragmentManager();
	}

	boolean destroyed = false;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Set after super.onDestroy, and nothing here resets it, so it stays true for the rest of
		// this instance's life.
		destroyed = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		initTitleBar();

	}

	/** The title page's content: this page's, under the name it gives it. */
	@Override
	protected View createContentView() {
		return isLoginOrRegisterTransition();
	}

	/** The title page's content set up: this page's, under the name it gives it. */
	@Override
	protected void initContent() {
		isAdvertShadeTransition();
	}
}
