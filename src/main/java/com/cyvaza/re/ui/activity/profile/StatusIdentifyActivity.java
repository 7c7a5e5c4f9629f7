/*
 * Lets the user supply an identity photo from the camera or the gallery and uploads it through
 * IdentityUploadRequest, with the result going to IdentityUploadCallback. The content layout is
 * inflated in isLoginOrRegisterTransition and wired in isAdvertShadeTransition, which the base
 * class reaches through createContentView and initContent. A tap on the choose layout goes to
 * ChoosePhotoClickListener. onActivityResult turns the returned photo into photoFile before
 * uploading.
 */
package com.cyvaza.re.ui.activity.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.user.UserInfo;
import com.cyvaza.re.network.request.IdentityUploadRequest;
import com.cyvaza.re.ui.activity.CommTitleActivity;
import com.cyvaza.re.util.ActivityNavigator;
import com.cyvaza.re.util.FileHelper;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.ToastUtil;
import com.cyvaza.re.util.UserSession;

import java.io.File;

/**
 * 认证补充
 */
public class StatusIdentifyActivity extends CommTitleActivity {

	ImageView photoView;
	Context context;
	File photoFile;
	UserInfo currentUser;

	/**
	 * 上传认证照片
	 */
	private void uploadPhoto() {
		final IdentityUploadRequest request = new IdentityUploadRequest();
		// Sends photoFile's absolute path with the fixed argument 2, so photoFile must be
		// non-null, which both result branches check first.
		request.upload(new IdentityUploadCallback(this), photoFile.getAbsolutePath(), 2);
	}

	/**
	 * 获得页面标题字符串
	 */
	@Override
	protected String getTitleString() {
		return getString(R.string.app_name);
	}

	/**
	 * 设定标题栏按钮
	 */
	@Override
	protected void setupTitleButtons(TextView leftTitleButton, ImageView rightTitleButton) {
		leftTitleButton.setVisibility(View.GONE);
		rightTitleButton.setVisibility(View.GONE);
	}

	@Override
	protected View isLoginOrRegisterTransition() {
		return View.inflate(this, R.layout.jy_identification_supplementary_activity, null);
	}

	/**
	 * 初始化视图并设定选取照片的点击事件
	 */
	@Override
	protected void isAdvertShadeTransition() {
		RelativeLayout chooseLayout = (RelativeLayout) findViewById(R.id.choose_layout);
		photoView = (ImageView) findViewById(R.id.head_image);
		chooseLayout.setOnClickListener(new ChoosePhotoClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 11: // 拍照
				// The upload runs only when the camera returned OK and the captured file exists.
				if (resultCode != RESULT_OK) {
					break;
				}
				// The camera photo is read back from ActivityNavigator.cameraPhotoPath using the
				// context set in onCreate.
				this.photoFile = FileHelper.getImageFile(context, ActivityNavigator.cameraPhotoPath, -1);
				if (this.photoFile != null && this.photoFile.exists()) {
					uploadPhoto();
				}
				break;
			case 12: // picture from local
				// A null data intent is ignored without a toast, and no resultCode check is made
				// in this branch.
				if (data != null) {
					final String photoPath = FileHelper.getPath(data.getData(), this);
					if (photoPath != null) {
						photoFile = FileHelper.getImageFile(this, photoPath, -1);
						// Unlike the camera branch, an empty file is refused here and a toast is
						// shown.
						if (photoFile != null && photoFile.exists() && photoFile.length() > 0) {
							uploadPhoto();
						} else {
							ToastUtil.show(R.string.select_photo_error, false);
						}
					} else {
						ToastUtil.show(R.string.select_photo_error, false);
					}
				}
				break;
			default:
				// Any other request code is handed to ActivityNavigator.
				ActivityNavigator.handleResult(this, requestCode, resultCode, data);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept for the camera branch of onActivityResult.
		context = this;
		currentUser = UserSession.getUser();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onResume; the flag is true on pause and false on resume.
		StatisticsUtil.recordPage(2131428014, 242000, true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsUtil.recordPage(2131428014, 242000, false);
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
