/*
 * Lets the user edit four numeric profile values (loveHeight, loveBody, lovePrefS, lovePrefNs) and
 * send them with ProfileRequest.updateLoveInfo. On set-up it copies the session's UserInfo, shows
 * each value as text in one of four rows, and puts the current values into params. Tapping a row
 * opens an OptionDialog whose callback gets that row's value view. The submit case sends params as
 * it stands at that moment.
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
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.UserSession;

import java.util.HashMap;

public class UpdateLoveInfoActivity extends CommTitleActivity implements View.OnClickListener {
	/**
	 * One value TextView per row, in row order; a row whose lookup throws leaves its slot null.
	 */
	private TextView[] valueViews;
	UserInfo userInfo;
	/**
	 * Form fields for submit, keyed by the codes set in initTitleBar; filled before any row is
	 * tapped, so rows left untouched are sent with their loaded values.
	 */
	HashMap<String, String> params = new HashMap<String, String>();

	@Override
	protected String getTitleString() {
		return getString(R.string.UpdateLoveInfoActivity2);
	}

	@Override
	protected void setupTitleButtons(TextView left, ImageView right) {
		right.setVisibility(View.GONE);
		left.setText(R.string.pub_submit);
		// Taps on the title's text button go to the same onClick as the row taps.
		left.setOnClickListener(this);
	}

	@Override
	protected View isLoginOrRegisterTransition() {
		// Inflated without a parent; isAdvertShadeTransition finds the rows with the activity's
		// findViewById, so this view must be the one on screen by then.
		View view = View.inflate(this, R.layout.layout_profil_lv, null);
		return view;
	}

	@Override
	protected void isAdvertShadeTransition() {
		try {
			// If copy() throws, userInfo stays null and all of the row set-up below is skipped, so
			// the rows get no text and no click handler.
			userInfo = UserSession.getUserInfo().copy();
		} catch (CloneNotSupportedException e1) {
			e1.printStackTrace();
		}

		// Order must match valueTexts and the row ids: index i labels row r_layout_(i+1).
		int[] labelIds = new int[] { R.string.UpdateLoveInfoActivity_pref_h, R.string.UpdateLoveInfoActivity_pref_b, R.string.UpdateLoveInfoActivity_pref_s, R.string.UpdateLoveInfoActivity_pref_ns };

		String[] valueTexts;
		if (userInfo != null) {
			
			// Stored values count from 1 and array items from 0, so each is shifted down by one: a
			// loveHeight of 3 shows item 2 of R.array.height. Both last fields read from
			// R.array.edu.
			valueTexts = new String[] { DictLookup.getArrayItem(R.array.height, userInfo.loveHeight - 1), DictLookup.getArrayItem(R.array.body, userInfo.loveBody - 1), DictLookup.getArrayItem(R.array.edu, userInfo.lovePrefS - 1),
					DictLookup.getArrayItem(R.array.edu, userInfo.lovePrefNs - 1) };
			// 填充提交参数
			initTitleBar();
			valueViews = new TextView[valueTexts.length];
			for (int i = 0; i < labelIds.length; i++) {
				try {
					// Gets the row id by name through reflection, so rows r_layout_1 to r_layout_4
					// must exist; a failure in one row is caught and logged, and the loop goes on.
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

	// 把当前资料填入提交参数
	private void initTitleBar() {
		params.put("241", userInfo.loveHeight + "");
		params.put("242", userInfo.loveBody + "");
		params.put("154", userInfo.lovePrefS + "");
		params.put("155", userInfo.lovePrefNs + "");
	}

	@Override
	public void onClick(View v) {

		// For a row this is its value view, handed to the pick callback.
		TextView textView = (TextView) v.findViewById(R.id.value);
		switch (v.getId()) {
		case R.id.r_layout_1:
			// 感觉心动身高
			String[] items = getResources().getStringArray(R.array.height);
			// Starts on value minus one, but a stored 0 also maps to index 0, so 0 and 1 both
			// start on the first item.
			new OptionDialog(this, getString(R.string.tip_submit_as),new LoveHeightPickCallback(this, textView)).showSingleChoice(items, (userInfo.loveHeight == 0 ? userInfo.loveHeight : userInfo.loveHeight-1));
			break;
		case R.id.r_layout_2:
			items = getResources().getStringArray(R.array.body);
			new OptionDialog(this, getString(R.string.tip_submit_at),new LoveBodyPickCallback(this, textView)).showSingleChoice(items, (userInfo.loveBody == 0 ? userInfo.loveBody : userInfo.loveBody-1));
			break;

		case R.id.r_layout_3:
			items = getResources().getStringArray(R.array.edu);
			new OptionDialog(this, getString(R.string.tip_submit_ao),new LovePrefSPickCallback(this, textView)).showSingleChoice(items, (userInfo.lovePrefS == 0 ? userInfo.lovePrefS : userInfo.lovePrefS-1));
			break;
		case R.id.r_layout_4:
			items = getResources().getStringArray(R.array.edu);
			new OptionDialog(this, getString(R.string.tip_submit_an),new LovePrefNsPickCallback(this, textView)).showSingleChoice(items, (userInfo.lovePrefNs == 0 ? userInfo.lovePrefNs : userInfo.lovePrefNs-1));
			break;
		case R.id.right_btn:// 点击提交按钮

			// Sends params as they are now.
			submit();
			break;
		}

	}

	private void submit() {
		ProfileRequest profileRequest = new ProfileRequest(this);
		profileRequest.updateLoveInfo(new LoveSubmitCallback(this), params);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onResume: same page string and number, true here and false there.
		StatisticsUtil.trackPage(getString(2131427976), 142000, true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsUtil.trackPage(getString(2131427976), 142000, false);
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
