package com.cyvaza.re.data.beans;

/** A countdown of ValidCodeService ({@link Account}) under the name the phone binding guide keeps it. */
public class ActionFilterRegistrar extends Account {

	/** The seconds to count down (the video match page's wait). */
	public void setCount(int count) {
		setCountdown(count);
	}
}
