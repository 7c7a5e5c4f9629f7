package com.cyvaza.re.ui.adapter;

/** Hears a tap on a picture of the photo picker's grid (not on its check). */
public interface PhotoItemClickListener {

	/** The picture at index of the grid's list is to be shown whole. */
	void previewPhoto(int index);
}
