package com.cyvaza.re.ui.activity;

import android.content.Intent;
import android.net.Uri;

import com.anthonycr.grant.PermissionsResultAction;
import com.cyvaza.j_libs.log.LogUtil;

/** A web page's dial: the number is called once the call permission is granted. */
class CallPermissionCallback extends PermissionsResultAction {

	private final BaseWebActivity$DialNumber dialNumber;
	private final String number;

	CallPermissionCallback(BaseWebActivity$DialNumber dialNumber, String number) {
		this.dialNumber = dialNumber;
		this.number = number;
	}

	@Override
	public void onGranted() {
		dialNumber.activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));
	}

	@Override
	public void onDenied(String permission) {
		LogUtil.log("Coder", "call denied: " + permission);
	}
}
