/*
 * Screen for reporting a message identified by the did extra: the user picks among five option
 * rows and may add free text. initTitleBar shows loading and sends reportedDid, selectedOptions
 * and additionalInfo through CommentRequest, and ReportMsgSubmitCallback gets the answer. The
 * extra text is edited in a screen opened for result with request code 1099; onActivityResult
 * stores the text and shows it, or shows the jy_public_null text when it is empty.
 * optionCheckBoxes and selectedOptions are package-private, so same-package listeners such as
 * ReportOptionClickListener can reach them.
 */
package com.cyvaza.re.ui.activity.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvaza.R;
import com.cyvaza.j_libs.router.ActivityRouter;
import com.cyvaza.re.net.api.CommentRequest;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.ui.activity.CommTitleActivity;
import com.thirdparty.common.lang.text.StringChecker;

import java.util.ArrayList;

public class ReportMsgActivity extends CommTitleActivity implements View.OnClickListener {
	/**
	 * Five slots matched by index to optionLayouts; a slot stays null if its view id lookup fails.
	 */
	CheckBox[] optionCheckBoxes;
	private RelativeLayout additionalLayout;
	private TextView additionalText;
	private String additionalInfo;
	private RelativeLayout[] optionLayouts;
	private String reportedDid;
	/**
	 * Created empty in isAdvertShadeTransition and sent unchanged by initTitleBar; no method in
	 * this class adds to it.
	 */
	ArrayList<Integer> selectedOptions;

	@Override
	protected String getTitleString() {
		return getString(R.string.jy_report_msg_additionalTitle);
	}

	final void initTitleBar() {
		showDefaultLoading();
		CommentRequest cr = new CommentRequest(this, new ReportMsgSubmitCallback(this));
		cr.submit(reportedDid, selectedOptions, additionalInfo);
	}

	@Override
	protected void setupTitleButtons(TextView leftButton, ImageView rightButton) {
		rightButton.setVisibility(View.GONE);
		leftButton.setText(R.string.jy_title_report);
		leftButton.setOnClickListener(new ReportMsgTitleListener(this));
	}

	@Override
	protected View isLoginOrRegisterTransition() {
		return View.inflate(this, R.layout.jy_activity_report_message, null);
	}

	@Override
	protected void isAdvertShadeTransition() {
		additionalText = (TextView) findViewById(R.id.tv_additional);
		additionalLayout = (RelativeLayout) findViewById(R.id.layout_additional);
		selectedOptions = new ArrayList<Integer>();
		optionLayouts = new RelativeLayout[5];
		optionCheckBoxes = new CheckBox[5];
		for (int i = 0; i < 5; i++) {
			try {
				// View ids are looked up by reflection from the R.id fields layout_1 to layout_5
				// and chbox_1 to chbox_5, so row i uses the names ending in i + 1.
				optionLayouts[i] = (RelativeLayout) findViewById(R.id.class.getField("layout_" + (i + 1)).getInt(null));
				optionCheckBoxes[i] = (CheckBox) findViewById(R.id.class.getField("chbox_" + (i + 1)).getInt(null));

				// The listener gets the 0-based index i, so the first row is 0.
				optionLayouts[i].setOnClickListener(new ReportOptionClickListener(this, i));

			} catch (Exception e) {
				// A missing field is only printed; the loop goes on, and later rows are still
				// wired.
				e.printStackTrace();
			}
		}
		additionalLayout.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 1099:
				// Both codes must be 1099; ReportAdditionalActivity sets this result code when the
				// user goes back from it.
				if (resultCode == 1099) {
					additionalInfo = data.getStringExtra("additional");
					// Empty text is stored as an empty string, while the label shows the
					// jy_public_null text instead.
					if (StringChecker.isEmpty(additionalInfo)) {
						additionalInfo = "";
						additionalText.setText(R.string.jy_public_null);
					} else {
						additionalText.setText(additionalInfo);
					}
				}
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.layout_additional:
				StatisticsUtil.trackEvent(257000, R.string.jy_mta_append);
				Intent intent = new Intent();
				// The jy_public_null text is turned back into an empty string, so the editor never
				// opens with that label as its content.
				if (StringChecker.isEmpty(additionalInfo) || additionalInfo.equals(getString(R.string.jy_public_null))) {
					additionalInfo = "";
				}
				intent.putExtra("additional", additionalInfo);
				// Opens the extra-text editor for result under request code 1099, which
				// onActivityResult matches.
				ActivityRouter.getInstance().openForResult(this, 1099, Integer.valueOf(258000), intent);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate; it stays null when the did extra is absent and is sent as it
		// is.
		reportedDid = getIntent().getStringExtra("did");
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatisticsUtil.trackPage(getString(R.string.jy_mta_title_reportMessage), 257000, true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsUtil.trackPage(getString(R.string.jy_mta_title_reportMessage), 257000, false);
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
