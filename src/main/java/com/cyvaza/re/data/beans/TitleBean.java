package com.cyvaza.re.data.beans;

import java.io.Serializable;

/** The right-hand title text and image of a ContentActivity ("titleBean" extra); -1 keeps the layout's own. */
public class TitleBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public int textRes = -1;
	public int imageRes = -1;
}
