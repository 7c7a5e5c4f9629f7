/*
 * Shows a user's photos full size in a pager, with one radio button for each photo as an
 * indicator. The URLs come from the intent's "photoList" extra or, when that is empty, from
 * ProfileRequest.getPhotos through LoadPhotosCallback into onPhotosLoaded, which also broadcasts
 * the new lists. currentIndex follows the visible page and picks the photo that initTitleBar
 * deletes. Photos from the camera (request 11) or the gallery (request 12) are compressed and
 * uploaded through AvatarUploadRequest with type "photo".
 */
package com.cyvaza.re.ui.activity.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cyvaza.j_libs.net.response.JsonResponse;
import com.cyvaza.re.J_Application;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.user.UserInfo;
import com.cyvaza.re.net.request.AvatarUploadRequest;
import com.cyvaza.re.net.request.ProfileRequest;
import com.cyvaza.re.util.ActivityNavigator;
import com.cyvaza.re.util.DialogHelper;
import com.cyvaza.re.util.FileHelper;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.ToastUtil;
import com.cyvaza.re.util.UserSession;
import com.cyvaza.re.ui.activity.CommTitleActivity;
import com.cyvaza.re.ui.adapter.PhotoViewPagerAdapter;
import com.cyvaza.re.ui.views.HackyViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 我的相册，大图显示
 * 
 */
public class MyPhotoActivity extends CommTitleActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

	private TextView deleteButton;
	private ImageView moreButton;

	HackyViewPager photoPager;

	RadioGroup indicatorGroup;

	private UserInfo userInfo;

	PhotoViewPagerAdapter photoAdapter;

	/**
	 * Starts at -1 so the first onPageSelected always counts as a change.
	 */
	private int lastSelectedIndex = -1;

	private File cameraFile;

	private String nickName;

	private boolean flagged;

	/**
	 * Comes from "selected_index", is updated by onPageSelected, and is used by initTitleBar as an
	 * index into largePhotoUrls.
	 */
	int currentIndex;

	ArrayList<String> largePhotoUrls = null;

	/**
	 * Kept in the same order as largePhotoUrls, each entry derived from the large URL at the same
	 * index.
	 */
	ArrayList<String> smallPhotoUrls = null;

	/**
	 * 创建缩略图索引栏
	 * 
	 * @param size
	 */
	private void addIndicators(int size) {

		// Clears old buttons so a reload doesn't add to them. Each button's id is its index, which
		// lets onPageSelected call indicatorGroup.check(position).
		indicatorGroup.removeAllViews();
		RadioButton indi;

		for (int i = 0; i < size; i++) {
			indi = (RadioButton) LayoutInflater.from(J_Application.appContext).inflate(R.layout.rb_indicator, null);
			indi.setId(i);
			if (i == 0) {
				indi.setChecked(true);
			}

			indicatorGroup.addView(indi);
		}
	}

	/**
	 * 返回取得的照片列表
	 * 
	 * @param response
	 */
	private void onPhotosLoaded(Object response) {
		// A null response or a status other than 1 leaves the page unchanged. Status 1 with no
		// data only disables the more button.
		if (response != null) {
			JsonResponse result = (JsonResponse) response;
			// 载入照片列表成功
			if (result.status == 1) {

				// 设置可删除操作
				if (result.data == null) {
					moreButton.setEnabled(false);
					return;
				}

				moreButton.setEnabled(true);

				JSONArray logUrls = (JSONArray) result.data;
				largePhotoUrls = new ArrayList<String>();
				smallPhotoUrls = new ArrayList<String>();
				String logUrl;
				String smallUrl;
				for (int i = 0; i < logUrls.length(); i++) {
					try {
						logUrl = logUrls.get(i).toString();
						largePhotoUrls.add(logUrl);

						// The thumbnail URL is the large one with "d_iphone" replaced by "t" and
						// "d.jpg" by "t.jpg". For example, "a/d_iphone/5d.jpg" becomes
						// "a/t/5t.jpg".
						smallUrl = logUrl.replace("d_iphone", "t").replace("d.jpg", "t.jpg");
						smallPhotoUrls.add(smallUrl);

					} catch (JSONException e) {
						// An entry that fails to read is skipped in both lists, so the lists stay
						// the same length.
						e.printStackTrace();
					}
				}
				// Both lists are reversed together, so index i still pairs a large URL with its
				// thumbnail, and the server's last entry is shown first.
				Collections.reverse(smallPhotoUrls);
				Collections.reverse(largePhotoUrls);

				photoAdapter.setUrls(largePhotoUrls);
				photoAdapter.notifyDataSetChanged();
				addIndicators(smallPhotoUrls.size());
				photoPager.setCurrentItem(0);

				// 更新用户照片列表
				Intent intent = new Intent("com.cyvaza.action.update.photo");
				intent.putExtra("photoList", largePhotoUrls);
				intent.putExtra("smallPhotoList", smallPhotoUrls);
				sendBroadcast(intent);
			}
		}
	}

	/**
	 * 删除照片
	 */
	final void initTitleBar() {
		// Despite its name, this deletes the photo on show. It needs largePhotoUrls to be loaded
		// and currentIndex to be inside it.
		String picId = extractPhotoId(largePhotoUrls.get(currentIndex));

		new ProfileRequest(this).deletePhoto(new DeletePhotoCallback(this), picId);
	}

	final void loadPhotos() {
		// Always loads the photos of the logged-in user's uid.
		new ProfileRequest(this).getPhotos(new LoadPhotosCallback(this), userInfo.uid);
	}

	@Override
	protected String getTitleString() {
		return getString(R.string.my_photo_title);
	}

	@Override
	protected void setupTitleButtons(TextView tv, ImageView iv) {
		tv.setVisibility(View.GONE);
		iv.setImageResource(R.drawable.title_more_btn);
		iv.setOnClickListener(this);
		moreButton = iv;

		// Starts disabled and is enabled only once photos are known, from the intent or from the
		// server.
		moreButton.setEnabled(false);
	}

	@Override
	protected View isLoginOrRegisterTransition() {
		return View.inflate(this, R.layout.photo_view, null);
	}

	@Override
	protected void isAdvertShadeTransition() {
		photoPager = (HackyViewPager) findViewById(R.id.photo_pager);
		indicatorGroup = (RadioGroup) findViewById(R.id.indi_group);
		deleteButton = (TextView) findViewById(R.id.delete_btn);

		// userInfo must already be set, which is why onCreate reads it before super.onCreate.
		photoAdapter = new PhotoViewPagerAdapter(this, userInfo.gender);
		photoPager.setAdapter(photoAdapter);
		deleteButton.setOnClickListener(this);

		photoPager.setOnPageChangeListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// The camera image comes from ActivityNavigator.cameraPhotoPath and is uploaded only when
		// the result is OK and the file exists.
		case 11:
			if (resultCode != RESULT_OK) {
				break;
			}
			cameraFile = FileHelper.getCompressedFile(this, ActivityNavigator.cameraPhotoPath, -1);
			if (cameraFile != null && cameraFile.exists()) {
				uploadPhoto("photo");
			}
			break;

		case 12:
			// A null data does nothing. A path that can't be read, or a compressed file that is
			// missing or empty, shows the invalid-upload toast.
			if (data != null) {
				String imagePath = FileHelper.getPathFromUri(data.getData(), this);
				if (null != imagePath) {
					cameraFile = FileHelper.getCompressedFile(this, imagePath, -1);

					if (cameraFile != null && cameraFile.exists() && cameraFile.length() > 0) {
						uploadPhoto("photo");
					} else {
						ToastUtil.showRes(R.string.photo_upload_invalid, false);
					}
				} else {
					ToastUtil.showRes(R.string.photo_upload_invalid, false);
				}
			}
			break;
		default:
			// Other request codes are ignored here; they are not passed to ActivityNavigator.
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 删除照片按钮
		case R.id.delete_btn:
			StatisticsUtil.trackClick(134000, R.string.my_photo_delete);
			// The delete runs only through DeletePhotoListener after the user confirms.
			DialogHelper.showConfirm(this, R.string.confirm_deletePhoto, new DeletePhotoListener(this));
			break;
			
		// 更多操作按钮
		case R.id.title_right_btn:
			StatisticsUtil.trackClick(134000, R.string.my_photo_more);
			DialogHelper.showOptions(this, R.string.more, R.string.profilePhoto_moreOption, new MoreOptionsListener(this));
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Intent values and userInfo are read before super.onCreate. The code after it uses
		// moreButton and photoAdapter, which are set only in setupTitleButtons and
		// isAdvertShadeTransition.
		userInfo = UserSession.getUserInfo();

		largePhotoUrls = (ArrayList<String>) getIntent().getSerializableExtra("photoList");
		smallPhotoUrls = (ArrayList<String>) getIntent().getSerializableExtra("smallPhotoList");
		currentIndex = getIntent().getIntExtra("selected_index", 0);
		nickName = getIntent().getStringExtra("nick_name");
		flagged = getIntent().getBooleanExtra("flag", false);

		if (TextUtils.isEmpty(nickName)) {
			// Falls back to the logged-in user's nick name when the intent has none.
			nickName = userInfo.nickName;
		}
		super.onCreate(savedInstanceState);
		// 已经有大头像列表，显示大图
		if (largePhotoUrls != null && largePhotoUrls.size() > 0) {
			moreButton.setEnabled(true);
			photoAdapter.setUrls(largePhotoUrls);
			photoAdapter.notifyDataSetChanged();
			addIndicators(largePhotoUrls.size());
			photoPager.setCurrentItem(currentIndex);
		} else {
			loadPhotos();
		}

		// When "flag" is set, a delete confirmation opens as soon as the page is created.
		if (flagged) {
			DialogHelper.showConfirm(this, R.string.confirm_deletePhoto, new FlaggedPhotoListener(this));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		lastSelectedIndex = -1;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	// 索引随页面滚动而改变
	@Override
	public void onPageSelected(int position) {
		// Repeat calls for the same page are ignored. Otherwise the indicator and currentIndex
		// move to the new position.
		if (lastSelectedIndex != position) {
			currentIndex = position;
			indicatorGroup.check(position);
			lastSelectedIndex = position;
		}
	}

	/**
	 * 更新照片
	 * 
	 * @param type
	 */
	private void uploadPhoto(String type) {
		new AvatarUploadRequest().upload(new AvatarUploadCallback(this), cameraFile.getAbsolutePath(), type);
	}

	/**
	 * 提取照片ID
	 * 
	 * @param url
	 * @return
	 */
	private String extractPhotoId(String url) {
		String picId = null;
		String regex = "(\\d+)";
		// Takes the text between the last "/" and the character just before the last ".". For
		// ".../12_34d.jpg" that is "12_34", whose last run of digits is "34". A URL without a "."
		// gives a negative end index, and substring throws.
		String part = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf(".") - 1);

		final Pattern p = Pattern.compile(regex);
		final Matcher m = p.matcher(part);
		// Each match overwrites the last, so the final digit run wins. With no digits the result
		// is null.
		while (m.find()) {
			picId = m.group(1);
		}

		return picId;
	}
	

	@Override
	protected void onPause() {
		super.onPause();
		// Pause sends true and resume false under id 134000.
		StatisticsUtil.trackPage(getString(R.string.myphoto_title), 134000, true);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		StatisticsUtil.trackPage(getString(R.string.myphoto_title), 134000, false);
	}

	@Override
	protected View createContentView() {
		return isLoginOrRegisterTransition();
	}

	@Override
	protected void initContent() {
		isAdvertShadeTransition();
	}

	/** The photos' answer, handed to the page's own reader (a nested class, as that reader is private). */
	static class LoadPhotosCallback implements com.cyvaza.j_libs.net.listener.ResponseListener {

		private final MyPhotoActivity activity;

		LoadPhotosCallback(MyPhotoActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onResponse(Object result) {
			// A null result stays null, so onPhotosLoaded ignores it. Any other result is cast to
			// ResponseResult and wrapped in a JsonResponse.
			activity.onPhotosLoaded(result == null ? null
					: new JsonResponse((com.cyvaza.j_libs.net.result.ResponseResult) result));
		}
	}
}
