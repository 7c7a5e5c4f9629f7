package com.cyvaza.re.data.beans;

import java.io.Serializable;

/**
 * One entry of the member plan's call board (CallBoardActivity): its title, its time (milliseconds)
 * and the page it leads to.
 */
public class BoardEntry implements Serializable {

	public String title;
	public long time;
	public String url;
}
