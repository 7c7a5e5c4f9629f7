package com.cyvaza.re.data.beans;

/**
 * A countdown kept by ValidCodeService (an SMS code's wait, a room's speaking wait): the broadcast
 * action it is told by each second, the seconds left, and the number it is for.
 */
public class Account {

	private String action;
	private int countdown;
	private String mobile;

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public int getCountdown() {
		return countdown;
	}

	public void setCountdown(int countdown) {
		this.countdown = countdown;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
