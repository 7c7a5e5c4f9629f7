package com.cyvaza.re.data.beans;

import java.io.Serializable;

/** An activity (topic) of the fate circle that a post may be tagged with or the feed filtered by: its id and name, and whether it is chosen. */
public class ActivityItem implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;
	public String name;
	/** The activity's name as the fate circle's popup and title show it. */
	public String title;
	public boolean selected;
}
