/*
 * Shows the basic-profile page as a two-column form and sends the edited values back to the
 * server. onCreate takes a copy of the session's UserInfo and then asks the server for the basic
 * info by user id. initTitleBar turns that UserInfo into display text, fills the params map
 * through fillParams, and binds every labelled row found by reflection so that it reports taps to
 * onClick. onClick opens an OptionDialog with a listener that fits the tapped row and preselects
 * the current value. The title-bar text button leads to saveInfo, which submits params. The fields
 * userInfo, params, mode and the birth-date parts are shared by all these steps, so userInfo must
 * be set before any of them runs.
 */
package com.cyvaza.re.ui.activity.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.R$id;
import com.cyvaza.j_libs.log.Logger;
import com.cyvaza.re.dict.DictLookup;
import com.cyvaza.re.data.beans.user.UserInfo;
import com.cyvaza.re.net.request.ProfileRequest;
import com.cyvaza.re.util.AreaUtil;
import com.cyvaza.re.util.DialogUtil;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.UserSession;
import com.cyvaza.re.ui.dialog.OptionDialog;
import com.cyvaza.re.ui.activity.CommTitleActivity;

import java.util.HashMap;

/**
 * <p>Title:UpdateBasicInfoActivity </p>
 * <p>Description: 修改基本资料</p>
 */
public class UpdateBasicInfoActivity extends CommTitleActivity implements View.OnClickListener {

	// 用户基本信息
	UserInfo userInfo;
	// 左右两边的Value
	private TextView valueViews[] = null;
	/**
	 * Index i holds the value view of row r_layout_(i+1), in the same order as the right-hand
	 * arrays resids_2 and resvalues_2 built in initTitleBar.
	 */
	private TextView[] valueViews2 = null;
	// 性别
	private String gender;
	/**
	 * Holds a copy of userInfo.birthYear, set in initTitleBar, and is passed as the year to the
	 * date dialog; if it is still null, the dialog receives the text "null".
	 */
	String nickname;
	// 生日日期前缀
	String birthPrefix;
	// 生日日期后缀
	String birthSuffix;
	// 待提交的资料参数
	HashMap<String, String> params = new HashMap<String, String>();

	/**
	 * When 1, the birthday, height, education, housing and region rows open editing dialogs, the
	 * tip view is shown, and fillParams also adds those fields; any other value opens the plain
	 * choice dialogs for those rows and leaves those fields out of params.
	 */
	public int mode = 0;

	/**
	 * Inflates this page's layout with no parent; createContentView returns this view to the base
	 * title page.
	 */
	@Override
	protected View isLoginOrRegisterTransition() {
		return View.inflate(this, 2130903148, null);
	}

	@Override
	protected String getTitleString() {
		return getString(2131428280);
	}

	/**
	 * Hides the image button (8 is View.GONE), labels the text button and routes its taps into
	 * this activity's onClick.
	 */
	@Override
	protected void setupTitleButtons(TextView v1, ImageView v2) {
		v2.setVisibility(8);
		v1.setText(2131428259);
		v1.setOnClickListener(this);
	}

	/**
	 * Builds the display text for both columns from userInfo, fills params, then binds each row:
	 * it sets the label from the resource id array and the value from the matching string array,
	 * keeps the value view, and registers this activity as the row's click listener.
	 */
	final void initTitleBar() {
		// 左侧的基本信息ID字段
		final int resids_1[] = new int[] { 2131428478, 2131428477,
				2131428475, 2131428476, 2131428338, 2131428336 };
		// 右侧为可编辑的基本信息ID字段
		final int resids_2[] = new int[] { 2131428527, 2131428326,
				2131428479, 2131428480, 2131428482, 2131428483, 2131428484,
				2131428485, 2131428486, 2131428332 };
		TextView txtTip = (TextView) findViewById(2131493685);
		if (mode == 1)
			txtTip.setVisibility(View.VISIBLE);
		// Returns before anything reads userInfo; in that case valueViews and valueViews2 stay
		// null and params stays empty.
		if (userInfo == null)
			return;
		// The stored province and city codes are turned into indexes and then into names; the
		// region text is the province name followed directly by the city name, with no separator.
		int workprov = AreaUtil.getProvinceIndex(userInfo.province);
		String workprov_str = AreaUtil.getProvinceName(workprov);
		String worksubarea = AreaUtil.getCityName(workprov,
				AreaUtil.getCityIndex(workprov, userInfo.city), false);
		nickname = userInfo.birthYear;

		// The first two characters become the prefix and the rest the suffix, so "0315" gives "03"
		// and "15", and the shown date becomes year-03-15; a null value, or one of two characters
		// or fewer, leaves both null and the date text contains "null".
		if (userInfo.birthMonthDay != null && userInfo.birthMonthDay.length() > 2) {
			birthPrefix = userInfo.birthMonthDay.substring(0, 2);
			birthSuffix = userInfo.birthMonthDay.substring(2, userInfo.birthMonthDay.length());
		}

		// 设置性别
		gender = "m".equals(userInfo.gender) ? "男" : "女";

		final String[] resvalues_1 = new String[] { gender,
				userInfo.birthYear + "-" + birthPrefix + "-" + birthSuffix,
				userInfo.height, DictLookup.getEducation(userInfo.education),
				DictLookup.getHousing(userInfo.housing), workprov_str + worksubarea };

		Logger.log("mUserInfo.house======", userInfo.house + "");
		String str = "";
		// A house value of 2 is looked up in one index array and shown through getHouse; every
		// other value uses the second array and getHaveHouse. The house case in onClick uses the
		// same split, so the dialog opens on the item shown here.
		if (userInfo.house == 2) {
			str = DictLookup.getHouse(DictLookup.indexOf(2131558524,
					userInfo.house + ""));
		} else {
			str = DictLookup.getHaveHouse(DictLookup.indexOf(2131558526,
					userInfo.house + ""));
		}
		Logger.log("mUserInfo.house str ======", str);

		// Only car == 2 decides the branch: it uses getCar with one index array, and any other
		// value uses getHaveCar with the other. The result is the same whatever house holds.
		String car = "";
		if (userInfo.car == 2) {
			if (userInfo.house == 2) {
				car = DictLookup.getCar(DictLookup.indexOf(2131558528,
						userInfo.car + ""));
			} else {
				car = DictLookup.getCar(DictLookup.indexOf(2131558528,
						userInfo.car + ""));
			}
		} else {
			if (userInfo.house == 2) {
				car = DictLookup.getHaveCar(DictLookup.indexOf(2131558530,
						userInfo.car + ""));
			} else {
				car = DictLookup.getHaveCar(DictLookup.indexOf(2131558530,
						userInfo.car + ""));
			}
		}

		// childrenStatus, weight and wantChild are 1-based, so 1 is subtracted; incomeLevel is
		// divided by 10 first, so 30 gives index 2; smoking is offset by 2, so 2 gives index 0.
		// onClick preselects with the same offsets.
		final String resvalues_2[] = new String[] {
				DictLookup.getSalary(userInfo.salary),
				DictLookup.getIncome(userInfo.income), str, car,
				DictLookup.getItem(2131558551, userInfo.childrenStatus - 1),
				DictLookup.getItem(2131558559,
						(userInfo.incomeLevel / 10) - 1),
				DictLookup.getItem(2131558561,
						userInfo.weight - 1),
				DictLookup.getMarriage(userInfo.marriage),
				DictLookup.getItem(2131558565,
						userInfo.wantChild - 1),
				DictLookup.getSmoking(userInfo.smoking-2)
				};

		// Runs before the rows are bound, so params already holds every current value even if the
		// user saves without changing anything.
		fillParams();

		valueViews = new TextView[resids_1.length];
		valueViews2 = new TextView[resids_2.length];
		// 左侧基本信息
		for (int i = 0; i < resids_1.length; i++) {
			try {
				// Reads the generated R$id field named l_layout_1, l_layout_2, and so on by
				// reflection. A missing field or view throws, and the catch skips only that row.
				int resid = R$id.class.getField("l_layout_" + (i + 1)).getInt(
						null);
				View view = findViewById(resid);
				final TextView ht = (TextView) view.findViewById(2131494315);
				ht.setVisibility(View.VISIBLE);
				((TextView) view.findViewById(2131492877)).setText(resids_1[i]);
				valueViews[i] = (TextView) view.findViewById(2131492878);
				valueViews[i].setText(resvalues_1[i]);
				// onClick uses the row's own id to decide which dialog opens.
				view.setOnClickListener(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// 右侧基本信息
		for (int i = 0; i < resids_2.length; i++) {
			try {
				int resid = R$id.class.getField("r_layout_" + (i + 1)).getInt(
						null);
				View view = findViewById(resid);
				((TextView) view.findViewById(2131492877)).setText(resids_2[i]);
				valueViews2[i] = (TextView) view.findViewById(2131492878);
				valueViews2[i].setText(resvalues_2[i]);
				view.setOnClickListener(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Maps numeric-string keys to the current UserInfo values. Birth date, height, education,
	 * housing and region are added only in mode 1; the rest are always added. Appending "" turns
	 * numbers into decimal text, and putting a key again replaces the earlier value.
	 */
	private void fillParams() {
		if (mode == 1) {
			params.put("6", userInfo.birthYear);
			params.put("5", userInfo.birthMonthDay);
			params.put("112", userInfo.height + "");

			params.put("104", userInfo.education + "");
			params.put("105", userInfo.housing + "");

			params.put("100", userInfo.province);
			params.put("101", userInfo.city);
		}

		params.put("116", userInfo.salary + "");
		params.put("114", userInfo.income + "");
		params.put("121", userInfo.house + "");
		params.put("122", userInfo.car + "");
		params.put("179", userInfo.children + "");
		params.put("184", userInfo.childrenStatus + "");
		params.put("182", userInfo.incomeLevel + "");
		params.put("187", userInfo.weight + "");
		params.put("111", userInfo.marriage + "");
		params.put("119", userInfo.wantChild + "");
		params.put("255", userInfo.smoking + "");
	}

	// 发送保存信息请求
	private void saveInfo() {
		// The loading dialog is shown before the request is sent with the whole params map.
		DialogUtil.showLoading(this);
		new ProfileRequest(this).saveBasicInfo(new SaveBasicInfoCallback(this), params);
	}

	// 加载个人基本信息
	private void loadInfo() {
		// Requests the basic info for the user id taken from the copied userInfo; a null userInfo
		// fails here.
		new ProfileRequest(this).loadBasicInfo(new LoadBasicInfoCallback(this), userInfo.userId);
	}


	/**
	 * Finds the value view inside the tapped row so that the edit listeners can change its text;
	 * it is null for a view without one. The row id selects the field. Rows with an edit form
	 * depend on mode, and the save button id sends params.
	 */
	@Override
	public void onClick(View v) {
		final TextView thisView = (TextView) v.findViewById(2131492878);
		switch (v.getId()) {
		case 2131492888:
			final String[] options0 = this.getResources().getStringArray(
					2131558508);
			OptionDialog d0 = new OptionDialog(this,
					getString(2131428517), new GenderChoiceListener(
							this, options0));
			d0.show(options0);
			break;
		// In mode 1 the date dialog receives the year, the two-character prefix and the suffix as
		// strings.
		case 2131492889:
			if (mode == 1) {
				OptionDialog d = new OptionDialog(this,
						getString(2131428187), new BirthdayEditListener(
								this, thisView));
				String localAge = nickname + "";
				String localDateYear = birthPrefix + "";
				String localDate = birthSuffix + "";
				d.showDate(localAge, localDateYear, localDate);
			} else {
				final String[] options = this.getResources().getStringArray(
						2131558508);
				OptionDialog d = new OptionDialog(this,
						getString(2131428187), new BirthdayChoiceListener(
								this, options));
				d.show(options);
			}
			break;
		case 2131492890:
			if (mode == 1) {
				final String[] options = this.getResources().getStringArray(
						2131558501);
				OptionDialog d = new OptionDialog(this,
						getString(2131428520), new FieldEditListener(this,
								thisView));
				d.show(options, userInfo.height);
			} else {
				final String[] options = this.getResources().getStringArray(
						2131558508);
				OptionDialog d = new OptionDialog(this,
						getString(2131428520), new FieldChoiceListener(
								this, options));
				d.show(options);
			}
			break;
		case 2131492891:
			if (mode == 1) {
				final String[] options = this.getResources().getStringArray(
						2131558510);
				final String education = DictLookup
						.getEducation(userInfo.education);
				new OptionDialog(this, getString(2131428523),
						new EducationEditListener(this, thisView)).show(options,
						education);
			} else {
				final String[] options = this.getResources().getStringArray(
						2131558508);
				OptionDialog d = new OptionDialog(this,
						getString(2131428523),
						new EducationChoiceListener(this, options));
				d.show(options);
			}
			break;
		case 2131492892:
			if (mode == 1) {
				final String[] options = this.getResources().getStringArray(
						2131558512);
				final String dto = DictLookup
						.getHousing(userInfo.housing);
				new OptionDialog(this, getString(2131428286),
						new HousingEditListener(this, thisView)).show(options,
						dto);
			} else {
				final String[] options = this.getResources().getStringArray(
						2131558508);
				OptionDialog d = new OptionDialog(this,
						getString(2131428286),
						new HousingChoiceListener(this, options));
				d.show(options);
			}
			break;
		case 2131492893:
			if (mode == 1) {
				// Integer.parseInt throws NumberFormatException if the stored province or city is
				// null or not numeric.
				new OptionDialog(this, getString(2131428519),
						new RegionEditListener(this, thisView)).showArea(Integer
						.parseInt(userInfo.province), Integer
						.parseInt(userInfo.city));
			} else {
				final String[] options = this.getResources().getStringArray(
						2131558508);
				OptionDialog d = new OptionDialog(this,
						getString(2131428490),
						new HeightChoiceListener(this, options));
				d.show(options);
			}
			break;
		case 2131492894:
			final String[] options1 = this.getResources().getStringArray(
					2131558520);
			OptionDialog d1 = new OptionDialog(this,
					getString(2131428527), new SalaryEditListener(
							this, thisView));
			d1.show(options1, userInfo.salary);
			break;
		case 2131492895:
			final String[] options2 = this.getResources().getStringArray(
					2131558519);
			OptionDialog d2 = new OptionDialog(this,
					getString(2131428191), new IncomeEditListener(this,
							thisView));
			// Income is preselected by finding its value in the array, not by an index offset.
			d2.show(options2, DictLookup.positionOf(2131558519, userInfo.income));
			break;
		case 2131492896:
			final int house;
			final String[] options3;

			// Uses the same house == 2 split as initTitleBar, so the options and the starting
			// index come from matching arrays.
			if (userInfo.house == 2) {
				options3 = this.getResources().getStringArray(
						2131558523);
				house = DictLookup.indexOf(2131558524,
						userInfo.house + "");
			} else {
				options3 = this.getResources().getStringArray(
						2131558525);
				house = DictLookup.indexOf(2131558526,
						userInfo.house + "");
			}
			OptionDialog d3 = new OptionDialog(this,
					getString(2131428525), new HouseEditListener(this,
							thisView));
			d3.show(options3, house);
			break;
		case 2131492897:
			final int car;
			final String[] options4;

			// Only car == 2 picks the first options and index arrays; any other value uses the
			// second pair.
			if (userInfo.car == 2) {
				options4 = this.getResources().getStringArray(
						2131558527);
				car = DictLookup.indexOf(2131558528,
						userInfo.car + "");
			} else {
				options4 = this.getResources().getStringArray(
						2131558529);
				car = DictLookup.indexOf(2131558530,
						userInfo.car + "");
			}
			OptionDialog d4 = new OptionDialog(this, getString(2131428524),
					new CarEditListener(this, thisView));
			d4.show(options4, car);
			break;
		case 2131492898:
			final String[] options5 = this.getResources().getStringArray(
					2131558535);
			OptionDialog d5 = new OptionDialog(this, getString(2131428531),
					new AgeEditListener(this, thisView));
			// Subtracting 1 matches the 1-based offset used when the value is displayed.
			d5.show(options5, userInfo.childrenStatus - 1);
			break;
		case 2131492899:
			final String[] options6 = this.getResources().getStringArray(
					2131558559);
			OptionDialog d6 = new OptionDialog(this, getString(2131428494),
					new IncomeBracketListener(this, thisView));
			d6.show(options6, DictLookup.positionOf(2131558559,
					userInfo.incomeLevel));
			break;
		case 2131492900:
			final String[] options7 = this.getResources().getStringArray(
					2131558561);
			OptionDialog d7 = new OptionDialog(this, getString(2131428495),
					new WeightEditListener(this, thisView));
			d7.show(options7, userInfo.weight - 1);
			break;
		case 2131492901:
			final String[] options8 = this.getResources().getStringArray(
					2131558518);
			OptionDialog d8 = new OptionDialog(this,
					getString(2131428533), new MarriageEditListener(
							this, thisView));
			d8.show(options8, userInfo.marriage);
			break;
		case 2131492902:
			final String[] options9 = this.getResources().getStringArray(
					2131558565);
			OptionDialog d9 = new OptionDialog(this,
					getString(2131428534), new ChildrenEditListener(this,
							thisView));
			d9.show(options9, userInfo.wantChild - 1);
			break;
		case 2131492903:
			final String[] options10 = this.getResources().getStringArray(
					2131558574);
			OptionDialog d10 = new OptionDialog(this,
					getString(2131428313), new SmokingEditListener(
					this, thisView));
			// The offset of 2 matches the one used for the displayed smoking text.
			d10.show(options10, userInfo.smoking-2);
			break;
		case 2131492958:
			// 保存信息
			saveInfo();
			break;

		default:
			break;
		}
	}

	/**
	 * Empty, so the initContent step adds no setup here; the rows are bound only through
	 * initTitleBar.
	 */
	@Override
	protected void isAdvertShadeTransition() {

	}

	/**
	 * userInfo is assigned before super.onCreate, so it already exists when the base page runs its
	 * own creation steps; loadInfo runs after them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			// If this throws, the exception is only printed and userInfo stays null.
			userInfo = UserSession.getInstance().getUserInfoCopy();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		super.onCreate(savedInstanceState);
		loadInfo();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pausing reports the page name and number with true, and onResume reports the same pair
		// with false.
		StatisticsUtil.track(getString(2131427973), 139000, true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsUtil.track(getString(2131427973), 139000, false);
	}

	/** The title page's content: this page's, under the name it gives it. */
	@Override
	protected View createContentView() {
		return isLoginOrRegisterTransition();
	}

	/** The title page's set-up: this page's, under the name it gives it. */
	@Override
	protected void initContent() {
		isAdvertShadeTransition();
	}
}
