package com.cyvaza.re.data.beans;

import java.io.Serializable;

/** One picture of the photo picker's grid (or its camera cell); two items are the same picture when their paths are. */
public class PhotoItem implements Serializable {

	public String id;
	public String path;
	public boolean selected;
	/** The grid's first cell, which opens the camera. */
	public boolean isCamera;

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof PhotoItem)) {
			return false;
		}
		PhotoItem other = (PhotoItem) o;
		return isCamera == other.isCamera && (path == null ? other.path == null : path.equals(other.path));
	}

	@Override
	public int hashCode() {
		return path == null ? 0 : path.hashCode();
	}
}
