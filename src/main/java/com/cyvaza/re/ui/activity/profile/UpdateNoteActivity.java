/*
 * Lets the user edit the free-text note of their profile and send it with
 * ProfileRequest.updateNote. The edit box is found during initContent, and onCreate then fills it
 * from the session's UserInfo with the cursor at the end. Tapping submit reads the text into note
 * and sends it unless it is empty.
 */
package com.cyvaza.re.ui.activity.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.R;
import com.cyvaza.re.data.beans.user.UserInfo;
import com.cyvaza.re.net.api.ProfileRequest;
import com.cyvaza.re.ui.activity.CommTitleActivity;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.ToastUtil;
import com.cyvaza.re.util.UserSession;

public class UpdateNoteActivity extends CommTitleActivity implements View.OnClickListener {

	UserInfo userInfo;
	/**
	 * Found in isAdvertShadeTransition; initTitleBar needs it set first.
	 */
	private EditText noteEdit;

	/**
	 * Holds the text read at the submit tap; submit sends this field, not the box's live text.
	 */
	String note;

	@Override
	protected String getTitleString() {
		return getString(R.string.uerprof_note);
	}

	@Override
	protected void setupTitleButtons(TextView left, ImageView right) {
		right.setVisibility(View.GONE);
		left.setText(R.string.pub_submit);
		left.setOnClickListener(this);

	}

	@Override
	protected View isLoginOrRegisterTransition() {
		View view = View.inflate(this, R.layout.layout_profil_note, null);
		return view;
	}

	@Override
	protected void isAdvertShadeTransition() {
		noteEdit = (EditText) findViewById(R.id.note);

	}

	// 填入已有的内容并把光标移到末尾
	private void initTitleBar() {
		// Uses the session's UserInfo itself, not a copy.
		noteEdit.setText(userInfo.note);
		noteEdit.setSelection(userInfo.note.length());

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.right_btn:
			// Read once here, so submit sends exactly what was in the box at the tap.
			note = noteEdit.getText().toString();
			// TextUtils.isEmpty is true for null or zero length, so only an empty box is refused;
			// a note of spaces alone is sent.
			if (TextUtils.isEmpty(note)) {
				ToastUtil.showToast(R.string.uperf_input_note, false);
			} else
				submit();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the soft keyboard hidden when the page opens, even though the box holds text.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		userInfo = UserSession.getUserInfo();
		// Runs after super.onCreate and relies on noteEdit having been found by then; earlier it
		// would meet a null noteEdit.
		initTitleBar();
	}

	private void submit() {
		ProfileRequest connection = new ProfileRequest(this);
		connection.updateNote(new NoteSubmitCallback(this), note);

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onResume: same page string and number, true here and false there.
		StatisticsUtil.trackPage(getString(2131427978), 120000, true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsUtil.trackPage(getString(2131427978), 120000, false);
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
