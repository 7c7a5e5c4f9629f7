/*
 * Screen for reporting a user: it loads the reported user's profile on start, shows the avatar,
 * nickname, id, sex, age and education, and lets the user fill in a report form and send it.
 * onCreate reads the uid extra and starts the profile request. createContentView and initContent
 * hand the layout and the view wiring to isLoginOrRegisterTransition and isAdvertShadeTransition.
 * The package-private fields and the package-private bindUserInfo and submitReport can be reached
 * by the listener and callback classes of the same package. submitReport checks its inputs in a
 * fixed order, stops at the first failure with a toast, and only then shows progress and calls
 * BlockApi.
 */
package com.cyvaza.re.ui.activity.report;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvaza.R;
import com.cyvaza.j_libs.network.NetworkUtil;
import com.cyvaza.re.common.DictLookup;
import com.cyvaza.re.data.beans.profile.ReplyUpdate;
import com.cyvaza.re.net.api.BlockApi;
import com.cyvaza.re.net.api.ProfileRequest;
import com.cyvaza.re.util.DialogUtil;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.ToastUtil;
import com.cyvaza.re.ui.dialog.OptionDialog;
import com.cyvaza.re.ui.activity.CommTitleActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReportActivity extends CommTitleActivity implements View.OnClickListener {
	/**
	 * Starts at -1 and is sent unchanged with the report; note that findReasonIndex gives 1-based
	 * positions and 0 when nothing matches.
	 */
	int reasonIndex = -1;
	/**
	 * Must be non-empty for submitReport to send anything; it is package-private and not assigned
	 * anywhere in this class.
	 */
	String reportedUid;
	/**
	 * Read by bindUserInfo; while it is null the header stays blank.
	 */
	ReplyUpdate reportedUser;
	private CheckBox agreeCheckBox;

	private EditText contactEdit;
	private EditText contentEdit;
	private Context context;
	private TextView detailText;
	private EditText emailEdit;
	private TextView infoText;
	private EditText nameEdit;
	private EditText phoneEdit;
	private EditText qqEdit;
	private EditText remarkEdit;
	private RelativeLayout reasonLayout;
	private EditText titleEdit;
	private ImageView avatarView;
	/**
	 * Taken from the uid intent extra, 0 when the extra is absent; used both for the profile load
	 * and as the id sent with the report.
	 */
	private long uid;

	/**
	 * Whether the value is a landline or mobile number, without showing any message.
	 */
	private boolean matchesPhone(String phone) {
		// Both patterns are compiled on every call. Mobile means 11 digits starting with 1 and
		// then 3 to 9, so 13812345678 matches. Fixed-line allows an optional three-digit prefix,
		// an optional area code beginning with 0, and then 7 or 8 digits not starting with 0, so
		// 010-12345678 matches.
		Pattern phoneFixed = Pattern.compile("^((\\(\\d{3}\\))|(\\d{3}\\-))?(\\(0\\d{2,3}\\)|0\\d{2,3}-)?[1-9]\\d{6,7}$");
		Pattern phoneMoblie = Pattern.compile("^1[3-9][0-9]\\d{8}$");
		return phoneFixed.matcher(phone).matches() || phoneMoblie.matcher(phone).matches();
	}

	/**
	 * Whether the value is an email address, without showing any message.
	 */
	private boolean matchesEmail(String email) {
		Pattern pattern = Pattern.compile("[\\w\\.\\-]+@([\\w\\-]+\\.)+[\\w\\-]+", Pattern.CASE_INSENSITIVE);
		return pattern.matcher(email).matches();
	}

	/**
	 * 验证电话号码
	 */
	private boolean validatePhone(String phone) {
		boolean b = true;

		// An empty phone passes without a toast, the same as email and QQ.
		if (!TextUtils.isEmpty(phone)) {
			b = b && matchesPhone(phone);

			if (!b) {
				ToastUtil.show(R.string.jy_report_submit_error_phone, false);
			}
		}

		return b;
	}

	/**
	 * 验证邮箱
	 */
	private boolean validateEmail(String email) {
		boolean b = true;//默认为true,不验证空邮箱

		if (!TextUtils.isEmpty(email)) {
			b = b && matchesEmail(email);

			if (!b) {
				ToastUtil.show(R.string.jy_report_submit_error_email, false);
			}
		}

		return b;
	}

	/**
	 * 验证QQ
	 */
	private boolean validateQq(String qq) {
		boolean b = true;//默认为true,不验证空qq

		if (!TextUtils.isEmpty(qq)) {
			Pattern qqRegex = Pattern.compile("^[1-9]\\d{4,9}$");
			Matcher mQQ = qqRegex.matcher(qq);

			// Besides a 5 to 10 digit number not starting with 0 (such as 12345), a phone number
			// or an email is also accepted in the QQ field.
			b = b && (mQQ.matches() || matchesPhone(qq) || matchesEmail(qq));

			if (!b) {
				ToastUtil.show(R.string.jy_report_submit_error_qq, false);
			}
		}

		return b;
	}

	@Override
	protected String getTitleString() {
		return getString(R.string.jy_title_report);
	}

	private void initTitleBar() {
		showDefaultLoading();
		ProfileRequest pr = new ProfileRequest(this);
		// Shows the loading view, then asks for the profile of uid; ReportProfileCallback receives
		// the answer.
		pr.load(new ReportProfileCallback(this), 3, uid, "");
	}

	final void bindUserInfo() {
		StringBuilder sb = new StringBuilder();
		if (reportedUser != null) {
			// The avatar is skipped both when the URL is empty and when it is the literal text
			// null, which leaves the view as it was.
			if (!TextUtils.isEmpty(reportedUser.avatarUrl) && !reportedUser.avatarUrl.equals("null")) {
				// load avatar
				Glide.with(this).load(reportedUser.avatarUrl) //
						.placeholder(R.drawable.jy_default_rec_male) //
						.error(R.drawable.jy_default_rec_male) //
						.centerCrop() //
						.override(55, 55) //
						.into(avatarView);
			}

			// set information
			sb.append(String.format(getString(R.string.jy_report_info), reportedUser.nickname, reportedUser.getUid()));
			infoText.setText(sb.toString());

			// set detail
			sb.delete(0, sb.length());
			// If education is missing or not a number, the parse fails and edu stays 0 before the
			// DictLookup lookup.
			int edu = 0;
			try {
				edu = Integer.parseInt(reportedUser.education);
			} catch (Exception e) {
			}
			// Only the exact value m shows 男; any other sex value shows 女.
			sb.append(String.format(getString(R.string.jy_report_detail), //
					reportedUser.sex.equals("m") ? "男" : "女", //
					reportedUser.age, //
					DictLookup.getEducation(edu)));
			detailText.setText(sb.toString());
		}
	}

	/**
	 * Returns the 1-based position of the first case-insensitive match in jy_public_report_reason,
	 * so a match on the third entry gives 3, and 0 when none match.
	 */
	public int findReasonIndex(String name) {
		String[] reasons = getResources().getStringArray(R.array.jy_public_report_reason);
		for (int i = 0; i < reasons.length; i++) {
			if (reasons[i].equalsIgnoreCase(name)) {
				return i + 1;
			}
		}
		return 0;
	}

	final void submitReport() {
		// Checks run as network, agreement box, reported uid, description, title, then the contact
		// fields; each failure shows its own toast and stops the submit.
		if (NetworkUtil.isNetworkAvailable(this)) {
			if (agreeCheckBox.isChecked()) {
				// check reported user
				if (!TextUtils.isEmpty(reportedUid)) {
					// check description
					if (!TextUtils.isEmpty(contentEdit.getText().toString())
							&& contentEdit.getText().toString().length() >= 20) {
						// The title is checked before the three contact validators, which run as
						// email, phone, QQ; && stops at the first one that fails, so at most one
						// of their toasts appears.
						if (TextUtils.isEmpty(titleEdit.getText().toString())) {
							ToastUtil.show(R.string.jy_report_submit_error_title, false);
						} else if (validateEmail(emailEdit.getText().toString())
								&& validatePhone(phoneEdit.getText().toString()) && validateQq(qqEdit.getText().toString())) {
							DialogUtil.showProgress(this);
							// The report carries the long uid field, not reportedUid, and the
							// current reasonIndex; ReportSubmitCallback gets the result.
							new BlockApi(this, new ReportSubmitCallback(this)).submitReport( //
									contentEdit.getText().toString(), //
									emailEdit.getText().toString(), //
									phoneEdit.getText().toString(), //
									nameEdit.getText().toString(), //
									titleEdit.getText().toString(), //
									qqEdit.getText().toString(), //
									uid, //
									contactEdit.getText().toString(), //
									remarkEdit.getText().toString(), //
									reasonIndex);
						}
					} else {
						ToastUtil.show(R.string.jy_report_submit_error_description, false);
					}
				} else {
					ToastUtil.show(R.string.jy_report_msg_selectUser, false);
				}
			} else {
				ToastUtil.show(R.string.jy_alert_agree_report, false);
			}
		} else {
			ToastUtil.show(R.string.jy_public_network_error, false);
		}
	}

	@Override
	protected void setupTitleButtons(TextView leftButton, ImageView rightButton) {
		leftButton.setVisibility(View.VISIBLE);
		rightButton.setVisibility(View.GONE);
		leftButton.setText(R.string.jy_title_reset);
		// Clearing the form is left to ReportResetListener.
		leftButton.setOnClickListener(new ReportResetListener(this));
	}

	@Override
	protected View isLoginOrRegisterTransition() {
		return View.inflate(this, R.layout.jy_activity_report, null);
	}

	@Override
	protected void isAdvertShadeTransition() {

		avatarView = (ImageView) findViewById(R.id.imgv_avatar);
		infoText = (TextView) findViewById(R.id.tv_info);
		detailText = (TextView) findViewById(R.id.tv_detail);
		contactEdit = (EditText) findViewById(R.id.et_contact);
		remarkEdit = (EditText) findViewById(R.id.et_remark);
		nameEdit = (EditText) findViewById(R.id.et_name);
		qqEdit = (EditText) findViewById(R.id.et_qq);
		emailEdit = (EditText) findViewById(R.id.et_email);
		phoneEdit = (EditText) findViewById(R.id.et_phone);
		contentEdit = (EditText) findViewById(R.id.et_content);
		titleEdit = (EditText) findViewById(R.id.et_title);
		agreeCheckBox = (CheckBox) findViewById(R.id.checkbox_agree);
		reasonLayout = (RelativeLayout) findViewById(R.id.layout_reason);
		// Tapping the reason row opens the reason picker in onClick.
		reasonLayout.setOnClickListener(this);
		agreeCheckBox.setOnCheckedChangeListener(new AgreeCheckedListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.layout_reason:
				String[] reasons = getResources().getStringArray(R.array.jy_public_report_reason);
				OptionDialog optionDialog = new OptionDialog(this, getString(R.string.jy_dialog_title_chooseReason), new ReasonSelectListener(this));
				// Offers the same jy_public_report_reason array that findReasonIndex searches;
				// ReasonSelectListener gets the choice.
				optionDialog.show(reasons, 0);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// context is set before super.onCreate so it is already filled while the base class sets
		// up the page.
		context = this;
		super.onCreate(savedInstanceState);
		// With no uid extra this is 0, and the profile load below still runs with it.
		uid = getIntent().getLongExtra("uid", 0);
		initTitleBar();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Uses the same page name and number as onResume; only the last flag differs, false here
		// and true there.
		StatisticsUtil.trackPage(getString(R.string.jy_mta_title_report), 129000, false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsUtil.trackPage(getString(R.string.jy_mta_title_report), 129000, true);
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
