/*
 * Collects a new user's profile details after the account step: avatar, birthday, region, height,
 * education, income and marriage, with defaults filled in. onCreate reads any session profile, the
 * intent's account data and the option arrays before super.onCreate, then attaches listeners. The
 * commit button checks that hometown and region are set, then sends everything in one register
 * request. On success, the returned user info and data are saved along with the account and
 * password. Next the chosen avatar is uploaded if there is one; otherwise verifyAccount logs in
 * with the saved credentials.
 */
package com.cyvaza.re.ui.activity.register;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.UserProfile;
import com.cyvaza.re.data.beans.user.UserInfo;
import com.cyvaza.re.dict.DictLookup;
import com.cyvaza.re.session.CurrentUser;
import com.cyvaza.re.net.request.AvatarUploadRequest;
import com.cyvaza.re.net.request.LoginRequest;
import com.cyvaza.re.net.request.RegisterRequest;
import com.cyvaza.re.net.response.RegisterResult;
import com.cyvaza.re.util.FileHelper;
import com.cyvaza.re.util.UserSession;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.ToastUtil;
import com.cyvaza.re.util.ActivityNavigator;
import com.cyvaza.re.util.AreaUtil;
import com.cyvaza.re.util.DialogHelper;
import com.cyvaza.re.ui.dialog.OptionDialog;
import com.cyvaza.re.ui.activity.CommTitleActivity;

import java.io.File;

public class RegisterInfoActivity extends CommTitleActivity implements
		View.OnClickListener {

	private TextView photoSelect;
	private ImageView imageView;
	private RadioGroup maleRadio;
	TextView date;
	TextView area;

	private LinearLayout areaRow;
	private LinearLayout calendarRow;

	private Gallery heightGallery;
	private Gallery educationGallery;
	private Gallery incomeGallery;
	private Gallery marriageGallery;

	LinearLayout heightRow;
	LinearLayout educationRow;
	LinearLayout incomeRow;
	LinearLayout marriageRow;

	ImageView heightImView;
	ImageView educationImView;
	ImageView incomeImView;
	ImageView marriageImView;

	ImageView loadingImView;
	TextView loadingTextView;
	RelativeLayout commitButton;

	OptionAdapter heightAdapter;
	OptionAdapter educationAdapter;
	OptionAdapter incomeAdapter;
	OptionAdapter marriageAdapter;

	/**
	 * Picked avatar file, set in onActivityResult. When it is non-null, a successful register
	 * uploads it instead of logging in straight away.
	 */
	private File mAvatar;
	private boolean isPhoneRegister;
	private String email;
	private String phone;
	private String validCode;
	private String nickName;
	private String password;
	/**
	 * 1 when the phone flow asked for validation; 0 when it did not, or for email registration.
	 * Sent as-is with the request.
	 */
	private int isNeedValid;
	String hometownCode;
	int year;
	int month;
	int monthdayes;
	int height;
	/**
	 * Holds the marriage code, from the same lookup as the marriage gallery's default; passed in
	 * the request's source position.
	 */
	int source;
	int education;
	int income;
	/**
	 * Area codes, where 0 means not set; commit requires both to be non-zero.
	 */
	int provinceCode;
	int cityCode;

	private String account;
	private String region;

	String[] educationTitleStrings;
	String[] incomeTitleStrings;
	String[] marriageTitleStrings;
	String[] heightList;

	boolean ready = true;

	/**
	 * One listener shared by all four galleries.
	 */
	private AdapterView.OnItemSelectedListener gallery_list = new SpinnerSelectListener(
			this);

	@Override
	protected String getTitleString() {
		return getString(R.string.register_title_str);
	}

	@Override
	protected void setupTitleButtons(TextView leftBtn, ImageView rightBtn) {
		rightBtn.setVisibility(View.GONE);
		leftBtn.setVisibility(View.GONE);

	}

	@Override
	protected View isLoginOrRegisterTransition() {
		return View.inflate(this, R.layout.fragment_register_load_info_layout,
				null);
	}

	@Override
	protected void isAdvertShadeTransition() {
		photoSelect = (TextView) findViewById(R.id.const_register_photo_bg_tv);
		imageView = (ImageView) findViewById(R.id.const_register_photo_iv);
		maleRadio = (RadioGroup) findViewById(R.id.const_register_male_radio);
		date = (TextView) findViewById(R.id.const_register_birthday_tv);
		area = (TextView) findViewById(R.id.const_register_area_tv);
		heightGallery = (Gallery) findViewById(R.id.const_register_info_height_gallery);
		educationGallery = (Gallery) findViewById(R.id.const_register_info_education_gallery);
		incomeGallery = (Gallery) findViewById(R.id.const_register_info_income_gallery);
		marriageGallery = (Gallery) findViewById(R.id.const_register_info_marriage_gallery);
		areaRow = (LinearLayout) findViewById(R.id.const_register_area_rl);
		calendarRow = (LinearLayout) findViewById(R.id.const_register_calendar_rl);
		heightRow = (LinearLayout) findViewById(R.id.const_register_info_height_rl);
		educationRow = (LinearLayout) findViewById(R.id.const_register_info_education_rl);
		incomeRow = (LinearLayout) findViewById(R.id.const_register_info_income_rl);
		marriageRow = (LinearLayout) findViewById(R.id.const_register_info_marriage_rl);
		heightImView = (ImageView) findViewById(R.id.const_register_info_height_arrow_iv);
		educationImView = (ImageView) findViewById(R.id.const_register_info_education_arrow_iv);
		incomeImView = (ImageView) findViewById(R.id.const_register_info_income_arrow_iv);
		marriageImView = (ImageView) findViewById(R.id.const_register_info_marriage_arrow_iv);

		heightAdapter = new OptionAdapter(this, this,
				heightList);
		educationAdapter = new OptionAdapter(this, this,
				educationTitleStrings);
		incomeAdapter = new OptionAdapter(this, this,
				incomeTitleStrings);
		marriageAdapter = new OptionAdapter(this, this,
				marriageTitleStrings);
		heightGallery.setAdapter(heightAdapter);
		educationGallery.setAdapter(educationAdapter);
		incomeGallery.setAdapter(incomeAdapter);
		marriageGallery.setAdapter(marriageAdapter);

		// Each gallery and its adapter get the same default index, so the scrolled item and the
		// adapter's highlighted position agree from the start.
		heightGallery.setSelection(DictLookup.getIndex(R.array.list_height_data,
				"168"));
		educationGallery.setSelection(DictLookup.getIndex(R.array.list_education_data,
				"\u672c\u79d1"));
		incomeGallery.setSelection(DictLookup.getIndex(R.array.list_income_data,
				"5\u5343-1\u4e07"));
		marriageGallery.setSelection(DictLookup.getIndex(R.array.list_marriage_data,
				"\u672a\u5a5a"));
		heightAdapter.setSelectedPosition(DictLookup.getIndex(R.array.list_height_data,
				"168"));
		educationAdapter.setSelectedPosition(DictLookup.getIndex(R.array.list_education_data,
				"\u672c\u79d1"));
		incomeAdapter.setSelectedPosition(DictLookup.getIndex(R.array.list_income_data,
				"5\u5343-1\u4e07"));
		marriageAdapter.setSelectedPosition(DictLookup.getIndex(R.array.list_marriage_data,
				"\u672a\u5a5a"));

		loadingImView = (ImageView) findViewById(R.id.main_activity_const_name_id);
		loadingTextView = (TextView) findViewById(R.id.main_activity_const_loading_text_id);
		commitButton = (RelativeLayout) findViewById(R.id.const_register_register_button);
		commitButton.setClickable(true);
		// Starts disabled; loadData and handleRegisterResult toggle only its clickable flag
		// afterwards.
		commitButton.setEnabled(false);

		// region is set only when loadProfileInfo found both names, so it is shown only together
		// with both codes.
		if (provinceCode != 0 && cityCode != 0) {
			area.setText(region);
		}
		// Default birthday 1988-6-15, shown unpadded as "1988-6-15"; the same fields feed the date
		// picker and the request.
		year = 1988;
		month = 6;
		monthdayes = 15;
		date.setText(String.valueOf(year) + "-" + month + "-" + monthdayes);

		hometownCode = DictLookup
				.getHometownCode(getString(R.string.register_hometown_default));
		height = 168;
		// These codes match the gallery defaults chosen above. Integer.parseInt throws
		// NumberFormatException if a lookup returns a non-numeric code.
		source = Integer.parseInt(DictLookup
				.getMarriageCode("\u672a\u5a5a"));
		income = Integer.parseInt(DictLookup
				.getIncomeCode("5\u5343-1\u4e07"));
		education = Integer.parseInt(DictLookup
				.getEducationCode("\u672c\u79d1"));

	}

	private void setListeners() {
		photoSelect.setOnClickListener(this);
		imageView.setOnClickListener(this);
		maleRadio.setOnCheckedChangeListener(new GenderCheckListener(this));
		date.setOnClickListener(this);
		area.setOnClickListener(this);
		areaRow.setOnClickListener(this);
		calendarRow.setOnClickListener(this);
		heightRow.setOnClickListener(this);
		educationRow.setOnClickListener(this);
		incomeRow.setOnClickListener(this);
		marriageRow.setOnClickListener(this);
		commitButton.setOnClickListener(this);

		heightGallery.setOnItemSelectedListener(gallery_list);
		marriageGallery.setOnItemSelectedListener(gallery_list);
		incomeGallery.setOnItemSelectedListener(gallery_list);
		educationGallery.setOnItemSelectedListener(gallery_list);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// These three run before super.onCreate because isAdvertShadeTransition reads the option
		// arrays, region and area codes they fill. setListeners runs afterwards, once the views it
		// wires have been found.
		loadProfileInfo();
		readIntentExtras();
		loadOptionArrays();
		super.onCreate(savedInstanceState);
		setListeners();
	}

	private void loadOptionArrays() {
		heightList = getResources().getStringArray(R.array.list_height_data);
		educationTitleStrings = getResources().getStringArray(
				R.array.list_education_data);
		incomeTitleStrings = getResources().getStringArray(
				R.array.list_income_data);
		marriageTitleStrings = getResources().getStringArray(
				R.array.list_marriage_data);
	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		// Falls back to the phone flow when the extra is absent. needValid also falls back to
		// true, which makes isNeedValid 1.
		isPhoneRegister = intent.getBooleanExtra("isPhone", true);
		if (isPhoneRegister) {
			phone = intent.getStringExtra("phoneNumber");
			boolean needValid = intent.getBooleanExtra("needValid", true);
			if (needValid) {
				isNeedValid = 1;
			} else {
				isNeedValid = 0;
			}

			validCode = intent.getStringExtra("validationCode");
		} else {
			// The email flow leaves phone and validCode null and isNeedValid at 0.
			email = intent.getStringExtra("email");
		}
		nickName = intent.getStringExtra("nickname");
		password = intent.getStringExtra("password");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 3 reloads the photo from ActivityNavigator.photoPath; the placeholder is
		// swapped for the image only if the file exists.
		if (requestCode == 3) {
			mAvatar = FileHelper.getImageFile(this,
					ActivityNavigator.photoPath, -1);
			if (mAvatar != null && mAvatar.exists()) {
				photoSelect.setVisibility(View.GONE);
				imageView.setVisibility(View.VISIBLE);
				// Clearing first makes setImageURI reload even when the path is unchanged, since
				// ImageView ignores a URI equal to the one it already shows.
				imageView.setImageBitmap(null);
				imageView.setImageURI(Uri.fromFile(mAvatar));
			}
		} else {
			// Every other request code goes to ActivityNavigator.handleResult.
			ActivityNavigator.handleResult(this, requestCode,
					resultCode, data);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.const_register_photo_bg_tv:
			StatisticsUtil.trackClick(113000,
					R.string.completeInfo_touchAvatar);
			// The placeholder text and the shown photo open the same photo dialog.
			DialogHelper.showListDialog(this, R.string.dialog_photo_list,
					new PhotoDialogCallback(this));
			break;
		case R.id.const_register_photo_iv:
			StatisticsUtil.trackClick(113000,
					R.string.completeInfo_touchAvatar);
			DialogHelper.showListDialog(this, R.string.dialog_photo_list,
					new PhotoDialogCallback(this));
			break;
		case R.id.const_register_area_tv:
			StatisticsUtil.trackClick(113000,
					R.string.completeInfo_editHeight);
			selectRow(areaRow);
			// Highlights the row, then opens the picker at the current province and city codes;
			// RegionPickCallback receives the choice.
			new OptionDialog(RegisterInfoActivity.this,
					getString(R.string.title_register_info),
					new RegionPickCallback(this))
					.showRegionPicker(provinceCode, cityCode);

			break;
		case R.id.const_register_birthday_tv:
			StatisticsUtil.trackClick(113000,
					R.string.completeInfo_editBirthday);
			selectRow(calendarRow);
			new OptionDialog(this, getString(R.string.title_register_birthday),
					new BirthdayPickCallback(this))
					.showDatePicker(new StringBuilder(String.valueOf(year)).toString(),
							new StringBuilder(String.valueOf(month)).toString(),
							new StringBuilder(String.valueOf(monthdayes))
									.toString());

			break;
		case R.id.const_register_register_button:
			StatisticsUtil.trackClick(113000,
					R.string.completeInfo_clickFinish);
			// Hometown is checked first, then both area codes. For example, a set hometown with
			// cityCode 0 shows the region toast and sends nothing.
			if (TextUtils.isEmpty(hometownCode)) {
				ToastUtil.show(R.string.register_empty_hometown, false);
			} else if (provinceCode != 0 && cityCode != 0) {
				loadData();
			} else {
				ToastUtil.show(R.string.register_empty_region, false);
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Starts the page stay; onPause ends it with true under the same id.
		StatisticsUtil.trackPage(getString(R.string.stay_info),
				113000, false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatisticsUtil.trackPage(getString(R.string.stay_info),
				113000, true);
	}

	private void loadProfileInfo() {
		UserProfile profile;
		CurrentUser user = UserSession.getCurrentUser();
		if (user != null && user.profile != null) {
			profile = user.profile;
			String province;
			String city;

			// With no province, the names shift up one level. For example, an empty province, city
			// "A" and district "B" give province "A" and city "B".
			if (TextUtils.isEmpty(profile.province)) {
				province = profile.city;
				city = profile.district;
			} else {
				province = profile.province;
				city = profile.city;
			}
			// Without both names the codes stay 0, so the user must pick a region before
			// committing.
			if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city)) {
				return;
			}
			region = province + city;
			// Names are first turned into list indices, then the indices into numeric codes.
			int pCode = AreaUtil.getProvinceIndex(province);
			int cCode = AreaUtil.getCityIndex(pCode, city);

			provinceCode = Integer.parseInt(AreaUtil.getProvinceCode(pCode));
			cityCode = Integer.parseInt(AreaUtil.getCityCode(pCode, cCode));
		}
	}

	/**
	 * Highlights exactly one of the six rows.
	 */
	private void selectRow(View row) {
		areaRow.setSelected(false);
		calendarRow.setSelected(false);
		heightRow.setSelected(false);
		educationRow.setSelected(false);
		incomeRow.setSelected(false);
		marriageRow.setSelected(false);
		row.setSelected(true);
	}

	/**
	 * Clears the four arrow images and selects the given view.
	 */
	private void selectGender(View row) {
		heightImView.setSelected(false);
		educationImView.setSelected(false);
		incomeImView.setSelected(false);
		marriageImView.setSelected(false);
		row.setSelected(true);
	}

	private void loadData() {
		// Clicks are blocked while the request runs; handleRegisterResult restores them on any
		// failure.
		commitButton.setClickable(false);
		loadingImView.setVisibility(View.VISIBLE);
		loadingTextView.setText(R.string.loading_text_uploading);
		RegisterRequest request = new RegisterRequest(this);
		request.register(new SubmitResultCallback(this), isPhoneRegister, email,
				phone, validCode, nickName, password, hometownCode, year,
				month, monthdayes, height, source, education, income,
				provinceCode, cityCode, isNeedValid);
	}

	/**
	 * A null result and any code other than 1 both restore the button, hide the loading image and
	 * show the failure text; a non-null failure also toasts the server message.
	 */
	private void handleRegisterResult(Object src) {
		if (src == null) {
			commitButton.setClickable(true);
			loadingImView.setVisibility(View.GONE);
			loadingTextView.setText(R.string.register_progress_fail_unknown);
		} else {
			RegisterResult response = (RegisterResult) src;
			switch (response.code) {
			case 1:
				if (isPhoneRegister) {
					account = phone;
				} else {
					account = email;
				}

				UserInfo user = response.userInfo;
				// The account and password are stored on the returned user so that verifyAccount
				// can read them back from the session.
				user.account = account;
				user.password = password;
				UserSession.saveUserInfo(user);
				UserSession.saveUserData(response.userData);

				// Only one follow-up starts here: the avatar upload when a photo was picked,
				// otherwise the login.
				if (mAvatar != null) {
					uploadAvatar();
				} else {
					verifyAccount();
				}
				break;
			default:
				commitButton.setClickable(true);
				loadingImView.setVisibility(View.GONE);
				loadingTextView.setText(R.string.register_progress_fail_unknown);
				ToastUtil.show(response.message, false);
				break;

			}
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			AnimationDrawable eat = (AnimationDrawable) loadingImView
					.getDrawable();
			// start() has no effect on a running AnimationDrawable, so stopping first makes it run
			// again each time focus returns.
			if (eat.isRunning()) {
				eat.stop();
			}
			eat.start();
		}
	}

	/**
	 * Reads the credentials saved in the session, not the fields, and logs in only when both the
	 * account and the password are non-empty. LoginResultCallback is given the password.
	 */
	final void verifyAccount() {
		UserInfo user = UserSession.getUserInfo();
		String account;
		String password;
		if (user != null) {
			account = user.account;
			password = user.password;

			if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
				LoginRequest request = new LoginRequest(this,
						new LoginResultCallback(this, password));
				request.login(account, password);
			}
		}

	}

	/**
	 * Called only when mAvatar is non-null; sends its absolute path under the name "avatar".
	 */
	private void uploadAvatar() {
		AvatarUploadRequest request = new AvatarUploadRequest();
		request.upload(new AvatarUploadCallback(this),
				mAvatar.getAbsolutePath(), "avatar");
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
