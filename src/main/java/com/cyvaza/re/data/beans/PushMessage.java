package com.cyvaza.re.data.beans;

import java.io.Serializable;

/** The message of a push notice: its text, the user it is about and its kind (1355: came online). */
public class PushMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	public String content;
	public long uid;
	public int type;
}
