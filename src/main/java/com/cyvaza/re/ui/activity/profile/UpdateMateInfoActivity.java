/*
 * Lets the user edit seven match conditions held in userInfo.mateCondition and send them with
 * ProfileRequest.updateMateInfo. On set-up it copies the session's UserInfo, turns each condition
 * into display text, writes it into rows r_layout_1 to r_layout_7, and puts the current values
 * into params. Tapping a row opens an OptionDialog: a range choice for age and height, an area
 * choice for the region, and a single choice for the rest. Each dialog's callback gets the row's
 * value view. The submit case sends params as they stand.
 */
package com.cyvaza.re.ui.activity.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.R;
import com.cyvaza.re.data.beans.user.UserInfo;
import com.cyvaza.re.dict.DictLookup;
import com.cyvaza.re.net.api.ProfileRequest;
import com.cyvaza.re.ui.activity.CommTitleActivity;
import com.cyvaza.re.ui.dialog.OptionDialog;
import com.cyvaza.re.util.AreaUtil;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.UserSession;

import java.util.HashMap;

/**
 * 修改婚恋条件
 */
public class UpdateMateInfoActivity extends CommTitleActivity implements View.OnClickListener {

	/**
	 * One value TextView per row, in the order age, height, area, education, marriage, income,
	 * body.
	 */
	private TextView[] valueViews;
	UserInfo userInfo;
	/**
	 * Form fields for submit; filled with the loaded conditions before any tap, so rows left
	 * untouched are sent unchanged.
	 */
	HashMap<String, String> params = new HashMap<String, String>();

	@Override
	protected String getTitleString() {
		return getString(R.string.UpdateMateInfoActivity2);
	}

	@Override
	protected void setupTitleButtons(TextView left, ImageView right) {
		right.setVisibility(View.GONE);
		left.setText(R.string.pub_submit);
		left.setOnClickListener(this);
		
	}

	@Override
	protected View isLoginOrRegisterTransition() {
		View view = View.inflate(this, R.layout.layout_profil_lt, null);
		return view;
	}

	@Override
	protected void isAdvertShadeTransition() {
		try {
			// If copy() throws, userInfo stays null and the row set-up below is skipped entirely.
			userInfo = UserSession.getUserInfo().copy();
		} catch (CloneNotSupportedException e1) {
			e1.printStackTrace();
		}
		
		// Label order fixes row order: index i labels r_layout_(i+1) and must line up with
		// valueTexts.
		int[] labelIds = new int[] { R.string.UpdateMateInfoActivity2_pref_a, R.string.UpdateMateInfoActivity2_pref_h, R.string.UpdateMateInfoActivity2_pref_area, R.string.UpdateMateInfoActivity2_pref_edu, R.string.UpdateMateInfoActivity2_pref_m,
				R.string.UpdateMateInfoActivity2_pref_hold, R.string.UpdateMateInfoActivity2_pref_body};
		

		String[] valueTexts;
		if (userInfo != null) {
			String ageString;
			// One builder serves both the age and the height text, so it is emptied after each is
			// read out.
			StringBuilder sb = new StringBuilder();
			sb.delete(0, sb.length());
			String heightString;
			String areaString;
			// "0" marks an unset bound, giving four cases: only an end, only a start, neither
			// (pub_none), or both. With ageStart "20" and ageEnd "30" the text is "20", str3,
			// middle, "30", str3.
			if ("0".equals(userInfo.mateCondition.ageStart) && !"0".equals(userInfo.mateCondition.ageEnd)) {
				sb.append(userInfo.mateCondition.ageEnd).append(getResources().getString(R.string.UpdateMateInfoActivity2_str1));

			} else if (!"0".equals(userInfo.mateCondition.ageStart) && "0".equals(userInfo.mateCondition.ageEnd)) {
				sb.append(userInfo.mateCondition.ageStart).append(getResources().getString(R.string.UpdateMateInfoActivity2_str2));
			} else if ("0".equals(userInfo.mateCondition.ageStart) && "0".equals(userInfo.mateCondition.ageEnd)) {
				sb.append(getResources().getString(R.string.pub_none));
			} else {

				sb.append(userInfo.mateCondition.ageStart).append(getString(R.string.UpdateMateInfoActivity2_str3));
				sb.append(getString(R.string.middle));
				sb.append(userInfo.mateCondition.ageEnd).append(getString(R.string.UpdateMateInfoActivity2_str3));
			}
			ageString = sb.toString();
			sb.delete(0, sb.length());
			// Same four cases as age, with the height strings str4 to str6.
			if ("0".equals(userInfo.mateCondition.heightStart) && !"0".equals(userInfo.mateCondition.heightEnd)) {
				sb.append(userInfo.mateCondition.heightEnd).append(getResources().getString(R.string.UpdateMateInfoActivity2_str4));
			} else if (!"0".equals( userInfo.mateCondition.heightStart) && "0".equals( userInfo.mateCondition.heightEnd)) {
				sb.append( userInfo.mateCondition.heightStart ).append(getResources().getString(R.string.UpdateMateInfoActivity2_str5));
			} else if ("0".equals( userInfo.mateCondition.heightStart) && "0".equals( userInfo.mateCondition.heightEnd)) {
				sb.append(getResources().getString(R.string.pub_none));
			} else {

				sb.append(userInfo.mateCondition.heightStart).append(getString(R.string.UpdateMateInfoActivity2_str6));
				sb.append(getString(R.string.middle));
				sb.append(userInfo.mateCondition.heightEnd).append(getString(R.string.UpdateMateInfoActivity2_str6));
			}
			heightString = sb.toString();
			sb.delete(0, sb.length());

			// The country string becomes a code; the area code is looked up within that country,
			// and the two names are joined with no separator.
			int country = AreaUtil.getCountryCode(userInfo.mateCondition.country);
			String provinceStr = AreaUtil.getCountryName(country);
			String areaStr = AreaUtil.getAreaName(country, AreaUtil.getAreaCode(country , userInfo.mateCondition.area) , false);
			areaString = provinceStr + areaStr;

			// Age, height and area use the texts built above; the other four conditions go through
			// DictLookup.
			valueTexts = new String[] { ageString, heightString, areaString, DictLookup.getEducationText(userInfo.mateCondition.education),
					DictLookup.getMarriageText(userInfo.mateCondition.marriage),DictLookup.getIncomeText(userInfo.mateCondition.income),
					DictLookup.getBodyText(userInfo.mateCondition.bodyType)};
		
			// 填充提交参数
			initTitleBar();
			valueViews = new TextView[valueTexts.length];
			for (int i = 0; i < labelIds.length; i++) {
				try {
					// Gets the row id by name through reflection; a failure in one row is caught
					// and logged, leaving that slot null and the other rows set.
					int field = R.id.class.getField("r_layout_" + (i + 1)).getInt(null);
					View rowView = findViewById(field);
					((TextView) rowView.findViewById(R.id.label)).setText(labelIds[i]);
					valueViews[i] = (TextView) rowView.findViewById(R.id.value);
					valueViews[i].setText(valueTexts[i]);
					rowView.setOnClickListener(this);// 设置点击事件
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	}

	@Override
	public void onClick(View v) {

		// For a row this is its value view, handed to the pick callback.
		TextView textView = (TextView) v.findViewById(R.id.value);
		switch (v.getId()) {
		case R.id.r_layout_1:// 年龄选择
			String[] items1 = getResources().getStringArray(R.array.match_age);
			String[] items2 = getResources().getStringArray(R.array.match_age_ex);
			// Two lists give the start and end choices; the current strings become start indexes
			// through DictLookup.
			new OptionDialog(this, getString(R.string.tip_submit_a) ,new MateAgePickCallback(this, textView)).showRangeChoice(items1, items2, DictLookup.getAgeStartIndex( userInfo.mateCondition.ageStart), DictLookup.getAgeEndIndex( userInfo.mateCondition.ageEnd));
			break;
		case R.id.r_layout_2: // 身高选择
			items1 = getResources().getStringArray(R.array.match_height);
			items2 = getResources().getStringArray(R.array.match_height_ex);
			new OptionDialog(this, getString(R.string.tip_submit_h),new MateHeightPickCallback(this, textView)).showRangeChoice(items1, items2, DictLookup.getHeightStartIndex(userInfo.mateCondition.heightStart ), DictLookup.getHeightEndIndex(userInfo.mateCondition.heightEnd));
			break;
		case R.id.r_layout_3:// 地区选择
			int country = AreaUtil.getCountryCode(userInfo.mateCondition.country );
			int areaU = AreaUtil.getAreaCode(country, userInfo.mateCondition.area );
			// Opens on the stored country and area, resolved to codes the same way as the display
			// text.
			new OptionDialog(this,getString(R.string.tip_submit_area) ,new RegionPickCallback(this, textView)).showAreaChoice(country, areaU);
			break;
		case R.id.r_layout_4:
			items1 = getResources().getStringArray(R.array.match_edu);
			// The stored education value is mapped to its position in R.array.match_edu, not used
			// as an index.
			new OptionDialog(this, getString(R.string.tip_submit_edu),new MateEducationPickCallback(this, textView)).showSingleChoice(items1, DictLookup.getArrayIndex(R.array.match_edu, userInfo.mateCondition.education));
			break;
			
		case R.id.r_layout_5://婚姻状况
			items1 = getResources().getStringArray(R.array.match_mysex);
			// Marriage, income and body use the stored value itself as the start index, with no
			// shift by one.
			new OptionDialog(this, getString(R.string.tip_submit_m),new MateMarriagePickCallback(this, textView)).showSingleChoice(items1, userInfo.mateCondition.marriage);
			break;
		case R.id.right_btn:// 点击提交按钮

			submit();
			break;
		case R.id.r_layout_6: //收入状况
			items1 = getResources().getStringArray(R.array.edu4);
			new OptionDialog(this, getString(R.string.tip_submit_hold), new MateIncomePickCallback(this, textView)).showSingleChoice(items1,userInfo.mateCondition.income);
			break;
		case R.id.r_layout_7: // 体型状况
			items1 = getResources().getStringArray(R.array.edu1);
			new OptionDialog(this, getString(R.string.tip_submit_body),new MateBodyPickCallback(this, textView)).showSingleChoice(items1, userInfo.mateCondition.bodyType );
		
			break;
		}

	}

	// 把当前择偶条件填入提交参数
		private void initTitleBar() {
			// Age, height, country and area are stored as strings and go in as they are.
			params.put("127", userInfo.mateCondition.ageStart );
			params.put("128", userInfo.mateCondition.ageEnd );
			params.put("129", userInfo.mateCondition.heightStart );
			params.put("130", userInfo.mateCondition.heightEnd );
			params.put("136", userInfo.mateCondition.country);
			params.put("137", userInfo.mateCondition.area);
			// These four conditions are joined with an empty string to turn them into String map
			// values.
			params.put("133", userInfo.mateCondition.education + "");
			params.put("132", userInfo.mateCondition.marriage + "");
			params.put("135",  userInfo.mateCondition.income + "");
			params.put("131",  userInfo.mateCondition.bodyType + "");
		}

	private void submit() {
		ProfileRequest connection = new ProfileRequest(this);
		// Sends the params map as it stands when submit is tapped.
		connection.updateMateInfo(new MateInfoSubmitCallback(this), params);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onResume; the page string is the same and the flag is true here, false
		// there.
		StatisticsUtil.trackPage(getString(2131427977), 142000, true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsUtil.trackPage(getString(2131427977), 140000, false);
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
