package com.cyvaza.re.ui.activity.pickephoto;

import com.cyvaza.re.data.beans.PhotoFolder;

/** Hears the folder picked in {@link FolderPopupWindow}. */
public interface PhotoSelectListener {

	void onFolderSelected(int position, PhotoFolder folder);
}
