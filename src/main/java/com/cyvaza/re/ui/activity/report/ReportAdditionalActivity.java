/*
 * Editor for the optional extra text of a message report, capped at 100 characters. It receives
 * the starting text in the additional extra and keeps the editor's current text in currentText
 * through the TextWatcher callbacks. A counter shows 100 minus the length and turns red once the
 * limit is passed. Pressing back returns the text under additional with result code 1099, the code
 * ReportMsgActivity checks, and is refused with a toast while the text is over 100 characters.
 */
package com.cyvaza.re.ui.activity.report;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.R;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.ToastUtil;
import com.cyvaza.re.ui.activity.CommTitleActivity;
import com.thirdparty.common.lang.text.StringChecker;

public class ReportAdditionalActivity extends CommTitleActivity implements TextWatcher {
	private EditText contentEdit;
	private TextView countText;
	/**
	 * The counter's own colors, captured once so afterTextChanged can restore them after showing
	 * red.
	 */
	private ColorStateList countTextColors;
	private int remainingCount;
	private CharSequence currentText;
	private String initialText;

	@Override
	protected String getTitleString() {
		return getString(R.string.jy_report_additional_label);
	}

	@Override
	protected void setupTitleButtons(TextView leftButton, ImageView rightButton) {
		rightButton.setVisibility(View.GONE);
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Both branches show the same number and differ only in color; for example, 105 characters
		// shows -5 in red and 40 characters shows 60 in the normal color.
		remainingCount = 100 - currentText.length();
		if (remainingCount >= 0) {
			countText.setText(100 - currentText.length() + "");
			countText.setTextColor(countTextColors);
		} else {
			countText.setText(100 - currentText.length() + "");
			countText.setTextColor(Color.RED);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// Stores the text seen before the change; onTextChanged replaces it with the text after
		// the change.
		currentText = s;
	}

	@Override
	protected View isLoginOrRegisterTransition() {
		return View.inflate(this, R.layout.jy_activity_report_additional, null);
	}

	@Override
	protected void isAdvertShadeTransition() {
		countText = (TextView) findViewById(R.id.tv_wordcount);
		countTextColors = countText.getTextColors();
		contentEdit = (EditText) findViewById(R.id.et_additional);
		contentEdit.requestFocus();
		// The watcher is added before setText, so putting in the initial text already updates
		// currentText and the counter.
		contentEdit.addTextChangedListener(this);
		contentEdit.setText(initialText);
		if (!StringChecker.isEmpty(initialText)) {
			// Moves the cursor to the end of any starting text.
			contentEdit.setSelection(initialText.length());
		}
	}

	@Override
	public void onBackPressed() {
		// Back is ignored while currentText is null, and it never leaves the screen with more than
		// 100 characters.
		if (currentText != null) {
			if (currentText.length() > 100) {
				ToastUtil.show(R.string.jy_report_remarklength_overflow,false);
			} else {
				Intent intent = new Intent();
				intent.putExtra("additional", currentText.toString());
				setResult(1099, intent);
				super.onBackPressed();
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must be set before isAdvertShadeTransition runs, since that method puts it into the
		// editor.
		initialText = getIntent().getStringExtra("additional");
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatisticsUtil.trackPage(getString(R.string.jy_mta_title_reportAdditional), 258000, true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsUtil.trackPage(getString(R.string.jy_mta_title_reportAdditional), 258000, false);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		currentText = s;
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
