package com.cyvaza.re.ui.activity.register;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.re.R;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.ui.activity.CommTitleActivity;

/**
 * Static service-terms page. Its stay is tracked under 138000: started on resume, ended on pause.
 */
public class RegisterServiceTermActivity extends CommTitleActivity {

	@Override
	protected String getTitleString() {
		return getString(R.string.term_title_str);
	}

	@Override
	protected void setupTitleButtons(TextView leftBtn, ImageView rightBtn) {
		rightBtn.setVisibility(View.GONE);
	}

	@Override
	protected View isLoginOrRegisterTransition() {
		return View.inflate(this, R.layout.fragment_register_service_term_layout, null);
	}

	/**
	 * The layout is static, so no views need lookup.
	 */
	@Override
	protected void isAdvertShadeTransition() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsUtil.trackPage(getString(R.string.stay_register_service_terms), 
				138000, false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatisticsUtil.trackPage(getString(R.string.stay_register_service_terms), 
				138000, true);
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
