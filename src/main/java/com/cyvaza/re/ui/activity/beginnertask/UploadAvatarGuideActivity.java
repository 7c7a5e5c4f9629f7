/*
 * Offers a beginner task to set an avatar: the user takes a photo or picks one from the album
 * through ImagePickHelper. Results with request codes 1 and 2 go back to
 * ImagePickHelper.handleResult. Code 3 reads ImagePickHelper.cropOutput into the file field and
 * checks the image's pixel size; if it is large enough, uploadAvatar sends that file. Destroying
 * the page posts the same newcomer-task event as the phone-binding guide.
 */
package com.cyvaza.re.ui.activity.beginnertask;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.re.R;
import com.cyvaza.re.net.request.AvatarUploadRequest;
import com.cyvaza.re.util.ImageFileUtil;
import com.cyvaza.re.util.UserManager;
import com.cyvaza.re.util.FrameLockTimer;
import com.cyvaza.re.util.ToastUtils;
import com.cyvaza.re.util.ImagePickHelper;

import java.io.File;

import org.simple.eventbus.EventBus;

public class UploadAvatarGuideActivity extends Activity implements View.OnClickListener {

	private ImageView back;
	private TextView tv_title, tv_subtitle;
	private String title, subtitle;

	/**
	 * Set in onActivityResult and read by uploadAvatar, which runs only after this holds an
	 * existing file.
	 */
	private File file;
	private TextView button_take_pick;// 拍照
	private TextView btn_select_from_album;// 从相册选择

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_beginner_guide_uploadavatar);

		title = getIntent().getStringExtra("title");
		subtitle = getIntent().getStringExtra("subtitle");

		initViews();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_subtitle = (TextView) findViewById(R.id.tv_subtitle);

		back = (ImageView) findViewById(R.id.img_back);

		button_take_pick = (TextView) findViewById(R.id.camera);// 拍照
		btn_select_from_album = (TextView) findViewById(R.id.btn_select_from_album);// 从相册选择

		back.setOnClickListener(this);
		button_take_pick.setOnClickListener(this);
		btn_select_from_album.setOnClickListener(this);

		tv_title.setText(title);
		tv_subtitle.setText(subtitle);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			FrameLockTimer.onEvent(298000, 2131230880);
			finish();
			break;
		case R.id.camera:
			FrameLockTimer.onEvent(298000, 2131230879);
			ImagePickHelper.takePhoto(this);
			break;
		case R.id.btn_select_from_album:
			FrameLockTimer.onEvent(298000, 2131230878);
			ImagePickHelper.pickFromAlbum(this);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any other request code is ignored.
		switch (requestCode) {
		case 1:
		case 2:
			ImagePickHelper.handleResult(this, requestCode, resultCode, data);
			break;
		case 3:
			// If toFile returns null or a path that does not exist, the result is dropped without
			// a toast.
			file = ImageFileUtil.toFile(UploadAvatarGuideActivity.this, ImagePickHelper.cropOutput, -1);
			if (file != null && file.exists()) {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				// inJustDecodeBounds makes decodeFile fill only outWidth and outHeight without
				// allocating a bitmap; if decoding fails, outWidth is -1 and the size check
				// rejects it.
				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
				int width = opts.outWidth;
				int height = opts.outHeight;
				// Both minimums must hold: 120x140 uploads, while 100x200 is rejected because its
				// width is under 110.
				if (width >= 110 && height >= 135) {
					uploadAvatar();
				} else {
					ToastUtils.show("上传图像质量太低，请重新选择其他高质量图像上传", false);
				}
			}
			break;
		}
	}

	/**
	 * 上传头像
	 */
	private void uploadAvatar() {
		UserManager.getUser();
		AvatarUploadRequest request = new AvatarUploadRequest();
		// Uploads the file's absolute path under the name avatar and reports the outcome to
		// AvatarUploadCallback.
		request.upload(new AvatarUploadCallback(UploadAvatarGuideActivity.this), file.getAbsolutePath(), "avatar");
	}

	/**
	 * 销毁活动
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Fires on every destroy, including a back press with no upload.
		EventBus.getDefault().post("aaa", "excuteNewcomerTask");
	}
}
