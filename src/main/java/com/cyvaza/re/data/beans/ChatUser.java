package com.cyvaza.re.data.beans;

/**
 * A chat bubble of the bubble page: its id, name, picture, text colour and status (1 the user may use
 * it, 2 it is to be bought).
 */
public class ChatUser {

	public String id;
	public String name;
	public String imageUrl;
	public String textColor;
	public int status;
}
