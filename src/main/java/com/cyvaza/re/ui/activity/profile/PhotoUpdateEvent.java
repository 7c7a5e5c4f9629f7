package com.cyvaza.re.ui.activity.profile;

import java.util.ArrayList;

/** The user's photos changed (the event "com.cyvaza.action.update.photo"): the photos, their small pictures and flags. */
public class PhotoUpdateEvent {

	public ArrayList<String> photoList = new ArrayList<String>();
	public ArrayList<String> smallPhotoList = new ArrayList<String>();
	public ArrayList<String> flagList = new ArrayList<String>();
}
