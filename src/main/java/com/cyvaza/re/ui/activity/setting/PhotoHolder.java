package com.cyvaza.re.ui.activity.setting;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.net.request.LocationRequest;
import com.cyvaza.re.util.AppSettings;
import com.cyvaza.re.util.ToastUtil;

import org.json.JSONObject;

/**
 * The location page's change as the backend answers it: kept in the settings and shown (the option
 * rows, the range chosen); refused or failed, the switch (view) goes back.
 */
class PhotoHolder implements LocationRequest.OpListener {

	private final LocationSettingActivity activity;
	private final int op;
	private final View view;
	private final String range;

	PhotoHolder(LocationSettingActivity activity, int op, View view, String range) {
		this.activity = activity;
		this.op = op;
		this.view = view;
		this.range = range;
	}

	@Override
	public int getOp() {
		return op;
	}

	@Override
	public void onResponse(Object result) {
		JSONObject data = result instanceof ResponseResult && ((ResponseResult) result).data instanceof JSONObject
				? (JSONObject) ((ResponseResult) result).data : null;
		if (data == null) {
			ToastUtil.showText(result instanceof ResponseResult && ((ResponseResult) result).msg != null
					? ((ResponseResult) result).msg : "设置失败", false);
			if (view instanceof CompoundButton) {
				CompoundButton button = (CompoundButton) view;
				button.setOnCheckedChangeListener(null);
				button.setChecked(op == 2 || op == 4);
				button.setOnCheckedChangeListener(activity);
			}
			return;
		}
		AppSettings.setLocationEnabled(data.optInt("location") == 1);
		AppSettings.setNearbySharingEnabled(data.optInt("sharing") == 1);
		AppSettings.setSocialRange(data.optString("range", range));
		if (op == 1) {
			activity.showLocationOptions();
		} else if (op == 2) {
			activity.hideLocationOptions();
		} else if (op == 3) {
			activity.showSharingOptions();
		} else if (op == 4) {
			activity.hideSharingOptions();
		} else if (view instanceof TextView) {
			activity.chooseRange((TextView) view);
		}
	}
}
