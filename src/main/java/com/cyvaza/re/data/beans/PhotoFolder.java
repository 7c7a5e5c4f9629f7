package com.cyvaza.re.data.beans;

import java.util.ArrayList;

/** A folder of pictures in the photo picker: its name, its path and its pictures. */
public class PhotoFolder {

	public String name;
	public String path;
	public boolean selected;
	public ArrayList<PhotoItem> photos = new ArrayList<>();
}
