package com.cyvaza.re.data.beans;

import java.io.Serializable;

/**
 * The header of a props store group: its title, the action text its link shows (the store opens the
 * page the text names), the count shown beside the title, and the name the detail page gives as its
 * title.
 */
public class GroupHeader implements Serializable {
	public String name;
	public String title;
	public String action;
	public int count;
}
