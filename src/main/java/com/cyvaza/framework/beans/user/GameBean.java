/*
 * Holds a game's name and icon, with a fixed serialVersionUID.
 */
package com.cyvaza.framework.beans.user;

import java.io.Serializable;

public class GameBean implements Serializable {

	private static final long serialVersionUID = -7805520197879800683L;
	public String name;

	public String icon;
}
