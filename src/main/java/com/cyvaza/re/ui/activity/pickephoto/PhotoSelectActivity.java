/*
 * Lets the user pick up to PhotoSelectionManager.maxCount images from the device's photo folders,
 * or take one with the camera, and hands their file paths back to the caller as a String list
 * under "fileList". initTitleBar, run from setupTitleButtons, loads the folders and puts a "全部"
 * folder in front that holds a camera item plus the photos of every folder. The grid shows one
 * folder at a time, and FolderPopupWindow switches between them. The selection lives in the
 * PhotoSelectionManager singleton, which outlives any folder or adapter, so each folder switch
 * re-marks its items against it. A camera shot skips the grid and is returned on its own.
 */
package com.cyvaza.re.ui.activity.pickephoto;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.j_libs.router.ActivityRouter;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.PhotoFolder;
import com.cyvaza.re.data.beans.PhotoItem;
import com.cyvaza.re.util.ActivityNavigator;
import com.cyvaza.re.util.PhotoLoader;
import com.cyvaza.re.util.PhotoSelectionManager;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.ToastUtil;
import com.cyvaza.re.ui.activity.CommTitleActivity;
import com.cyvaza.re.ui.adapter.PhotoItemClickListener;
import com.cyvaza.re.ui.adapter.PhotoSelectAdapter;

import java.util.ArrayList;

/**
 * 选择拍照或者相册图片
 * 
 */
public class PhotoSelectActivity extends CommTitleActivity implements View.OnClickListener, PhotoSelectListener,
		PhotoItemClickListener {

	private GridView gridView;

	private PhotoLoader photoLoader;
	private PhotoSelectAdapter photoAdapter;
	private ArrayList<PhotoItem> photoList;
	private ArrayList<PhotoFolder> folderList;

	private TextView folderNameText;
	private TextView selectedCountText;
	private TextView doneButton;
	private FolderPopupWindow folderPopup;
	
	/**
	 * Set when the camera is opened from pick_button; onActivityResult queries it for the new
	 * image's id and path.
	 */
	private Uri cameraUri;

	/**
	 * 返回文件列表
	 * 
	 * @param filePathList
	 */
	private void returnSelectedPaths(ArrayList<String> filePathList) {
		// The result code is 1, not Activity.RESULT_OK, so the caller has to test for 1.
		Intent data = new Intent();
		data.putExtra("fileList", filePathList);
		this.setResult(1, data);
		finish();
	}

	/**
	 * 切换图片选择状态
	 * 
	 * @param position
	 */
	private void togglePhotoSelection(int position) {
		// Read before the toggle, so the limit is checked against the count without this photo.
		// With maxCount 9 and 9 already chosen, an unselected photo is refused and nothing
		// changes.
		int selectedCount = PhotoSelectionManager.getInstance().getSelectedPhotos().size();
		PhotoItem photo = photoList.get(position);

		// Unselecting is always allowed; only adding a photo is checked against the limit.
		if (photo.selected) {
			photo.selected = false;
			PhotoSelectionManager.getInstance().removePhoto(photo);
			photoAdapter.notifyDataSetChanged();

		} else {
			if (selectedCount >= PhotoSelectionManager.maxCount) {
				ToastUtil.show("最多只能选择" + PhotoSelectionManager.maxCount + "张照片", false);
				return;
			}
			photo.selected = true;
			PhotoSelectionManager.getInstance().addPhoto(photo);
			photoAdapter.notifyDataSetChanged();
		}
		
		// Recounted after the change so the "n/max" label and the done button's state match the
		// manager, e.g. "3/9".
		selectedCount = PhotoSelectionManager.getInstance().getSelectedPhotos().size();
		selectedCountText.setText(selectedCount + "/" + PhotoSelectionManager.maxCount);
		if (selectedCount > 0) {
			doneButton.setEnabled(true);
		} else {
			doneButton.setEnabled(false);
		}
	}

	/**
	 * Despite its name, this builds the folder list and the adapter. It must run before
	 * isAdvertShadeTransition, which hands photoAdapter to the grid.
	 */
	private void initTitleBar() {
		photoLoader = PhotoLoader.getInstance(this);
		folderList = photoLoader.loadFolders(true);

		PhotoFolder f = new PhotoFolder();
		f.selected = true;
		f.path = "ALL";
		f.photos = new ArrayList<>();
		PhotoItem p = new PhotoItem();
		// The first item of the all-photos folder is the camera entry. It borrows the first photo
		// of the first folder as its path, and keeps no path when there are no folders or that
		// folder is empty.
		p.isCamera = true;
		if (folderList.size() > 0 && folderList.get(0).photos.size() > 0) {
			p.path = folderList.get(0).photos.get(0).path;
		}
		
		f.photos.add(p);
		for (PhotoFolder folder : folderList) {
			f.photos.addAll(folder.photos);
		}
		f.name = "全部";
		f.path = "all";
		// Put at index 0 so the popup lists the combined folder first, and it is shown first.
		folderList.add(0, f);

		// 加载所有图片
		photoList = f.photos;
		ArrayList<PhotoItem> selectedList = PhotoSelectionManager.getInstance().getSelectedPhotos();
		// Selection flags on the items are rebuilt from the manager's list using contains, so a
		// photo picked earlier shows as selected again.
		for (PhotoItem photoItem : photoList) {
			if (selectedList.contains(photoItem)) {
				photoItem.selected = true;
			} else {
				photoItem.selected = false;
			}
		}
		photoAdapter = new PhotoSelectAdapter(this, this, photoList);
		photoAdapter.setPhotoItemClickListener(this);
	}

	/**
	 * 显示文件夹列表
	 */
	private void showFolderPopup() {
		// The popup is made once and gets folderList only then. Later calls just open or close it.
		if (folderPopup == null) {
			folderPopup = new FolderPopupWindow(this);
			folderPopup.setOnFolderSelectListener(this);
			folderPopup.setFolders(folderList);
		}
		folderPopup.toggle();
	}

	@Override
	protected String getTitleString() {
		return getString(R.string.choose_photo);
	}

	@Override
	public void previewPhoto(int index) {
		// Only the tapped photo is sent, so the preview always opens at index 0 of a one-item
		// list.
		ArrayList<String> urlList = new ArrayList<String>();
		urlList.add(photoList.get(index).path);

		Intent intent = new Intent();
		intent.putExtra("photoList", urlList);
		intent.putExtra("imageType", 1);
		intent.putExtra("selected_index", 0);
		ActivityRouter.getInstance().start(this, Integer.valueOf(0x3E800), intent);
	}

	@Override
	public void onFolderSelected(int position, PhotoFolder folder) {
		ArrayList<PhotoItem> selectedList = PhotoSelectionManager.getInstance().getSelectedPhotos();
		photoList = folder.photos;
		for (PhotoItem photoItem : photoList) {
			if (selectedList.contains(photoItem)) {
				photoItem.selected = true;
			} else {
				photoItem.selected = false;
			}
		}
		// A new adapter is built for each folder instead of swapping the data of the old one, and
		// the click listener is attached again.
		photoAdapter = new PhotoSelectAdapter(this, this, photoList);
		gridView.setAdapter(photoAdapter);
		photoAdapter.setPhotoItemClickListener(this);
		folderNameText.setText(folder.name);

		// The popup is open when a folder is picked, so this toggle closes it.
		showFolderPopup();
	}
	
	@Override
	protected void setupTitleButtons(TextView tv, ImageView iv) {
		doneButton = tv;
		doneButton.setText("完成");
		doneButton.setOnClickListener(this);
		iv.setVisibility(View.GONE);
		// doneButton is set just above, and both togglePhotoSelection and isAdvertShadeTransition
		// rely on it.
		initTitleBar();
	}
	
	@Override
	protected View isLoginOrRegisterTransition() {
		return LayoutInflater.from(this).inflate(R.layout.photo_select, null);
	}
	
	@Override
	protected void isAdvertShadeTransition() {
		selectedCountText = (TextView) findViewById(R.id.selected_count);
		gridView = (GridView) findViewById(R.id.gridview);
		folderNameText = (TextView) findViewById(R.id.default_folder_name);
		
		folderNameText.setOnClickListener(this);
		gridView.setAdapter(photoAdapter);

		// Sets the counter and the done button from the selection carried over in the manager, not
		// from this grid.
		int selectedCount = PhotoSelectionManager.getInstance().getSelectedPhotos().size();
		selectedCountText.setText(selectedCount + "/" + PhotoSelectionManager.maxCount);

		if (selectedCount > 0) {
			doneButton.setEnabled(true);
		} else {
			doneButton.setEnabled(false);
		}
	}

	@Override
	protected View createContentView() {
		return isLoginOrRegisterTransition();
	}

	@Override
	protected void initContent() {
		isAdvertShadeTransition();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked, so any OK result is read as the camera shot at
		// cameraUri.
		if (resultCode == Activity.RESULT_OK) {
			String[] projection = { MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA };
			Cursor cursor = managedQuery(cameraUri, projection, null, null, null);
			if (cursor != null) {
				int picId = 0;
				String picPath = null;
				int columnPic = cursor.getColumnIndexOrThrow(projection[0]);
				int columnData = cursor.getColumnIndexOrThrow(projection[1]);
				// Only the first row is read. If the query is empty, picPath stays null and the
				// page stays open.
				if (cursor.getCount() > 0 && cursor.moveToFirst()) {
					picId = cursor.getInt(columnPic);
					picPath = cursor.getString(columnData);
					PhotoItem photoItem = new PhotoItem();
					photoItem.id = String.valueOf(picId);
					photoItem.path = picPath;
					
					PhotoSelectionManager.getInstance().addPhoto(photoItem);
				}
				
				if(picPath != null){
					ArrayList<String> pathList = new ArrayList<String>();
					pathList.add(picPath);
					// Only the new camera photo is returned, even when other photos are in the
					// manager.
					returnSelectedPaths(pathList);
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back closes an open folder popup first, and leaves the page only when no popup is
		// showing.
		if (folderPopup != null && folderPopup.isOpen()) {
			folderPopup.toggle();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.done_button:
			StatisticsUtil.trackClick(248000, R.string.photo_selectDone);
			ArrayList<PhotoItem> selectedPhotos = PhotoSelectionManager.getInstance().getSelectedPhotos();
			// With nothing selected, done does nothing and the page stays open.
			if (selectedPhotos.size() > 0) {
				ArrayList<String> pathList = new ArrayList<String>();
				for (PhotoItem photoItem : selectedPhotos) {
					pathList.add(photoItem.path);
				}
				returnSelectedPaths(pathList);
			}
			break;

		case R.id.default_folder_name:
			StatisticsUtil.trackClick(248000, R.string.photo_select_folder_name_click);
			showFolderPopup();
			break;

		case R.id.pick_button:
			// The camera opens only while fewer than maxCount photos are selected.
			if (PhotoSelectionManager.getInstance().getSelectedPhotos().size() < PhotoSelectionManager.maxCount) {
				StatisticsUtil.trackClick(248000, R.string.photo_openCamera);
				cameraUri = ActivityNavigator.openCamera(this, 1);
			} else {
				ToastUtil.show("最多只能选择" + PhotoSelectionManager.maxCount + "张照片", false);
			}
			break;
			
		case R.id.photo_item_select:
			StatisticsUtil.trackClick(248000, R.string.photo_item_select);
			// The adapter stores the grid position in the checkbox's tag.
			int position = (int) view.getTag();
			togglePhotoSelection(position);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// maxCount is static and outlives this page, so it is set back to 9 when the page goes
		// away.
		PhotoSelectionManager.maxCount = 9;// 最大选择数
		photoLoader.release();
	}

    @Override
    protected void onPause() {
        super.onPause();
        // Pause sends true and resume sends false for the same page and id 248000.
        StatisticsUtil.trackPage(getString(R.string.photo_select_title), 248000, true);
    }
    @Override
    protected void onResume() {
        super.onResume();
        StatisticsUtil.trackPage(getString(R.string.photo_select_title), 248000, false);
    }
}
