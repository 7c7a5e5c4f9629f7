package com.cyvaza.re.ui.activity.setting;

import android.view.View;
import android.widget.TextView;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.util.AppSettings;
import com.cyvaza.re.util.ToastUtil;

/**
 * A location setting's answer (opCode 1 place on, 2 off, 3 sharing on, 4 off, 5 a range chosen):
 * kept, the setting is saved and the page shows it; refused or failed, the answer is told and a
 * switch goes back.
 */
class PhotoHolder implements ResponseListener {

	private final LocationSettingActivity activity;
	private final int opCode;
	private final View view;
	private final String range;

	PhotoHolder(LocationSettingActivity activity, int opCode, View view, String range) {
		this.activity = activity;
		this.opCode = opCode;
		this.view = view;
		this.range = range;
	}

	@Override
	public void onResponse(Object result) {
		if (result == null || ((ResponseResult) result).code != 1) {
			ToastUtil.show(result == null ? "网络不给力，请稍后再试" : ((ResponseResult) result).msg, false);
			if (opCode != 5) {
				activity.setChecked(view, opCode % 2 == 0);
			}
			return;
		}
		AppSettings.setSocialRange(range);
		switch (opCode) {
		case 1:
		case 2:
			AppSettings.setLocationEnabled(opCode == 1);
			if (opCode == 1) {
				activity.showLocationOptions();
			} else {
				activity.hideLocationOptions();
			}
			break;
		case 3:
		case 4:
			AppSettings.setNearbySharingEnabled(opCode == 3);
			if (opCode == 3) {
				activity.showSharingOptions();
			} else {
				activity.hideSharingOptions();
			}
			break;
		default:
			activity.selectRange((TextView) view);
			break;
		}
	}
}
