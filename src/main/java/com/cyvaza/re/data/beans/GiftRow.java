package com.cyvaza.re.data.beans;

/** A row of three gifts on a user's received gifts page (ProfileReceivedGiftActivity); a short row leaves its last cells null. */
public class GiftRow {
	private GiftInfo first;
	private GiftInfo second;
	private GiftInfo third;

	public GiftInfo getFirst() {
		return first;
	}

	public void setFirst(GiftInfo first) {
		this.first = first;
	}

	public GiftInfo getSecond() {
		return second;
	}

	public void setSecond(GiftInfo second) {
		this.second = second;
	}

	public GiftInfo getThird() {
		return third;
	}

	public void setThird(GiftInfo third) {
		this.third = third;
	}
}
