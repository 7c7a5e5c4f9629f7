/*
 * Adds to TimeBean a kept interval, stored as the given value plus 2, which resetInterval restores
 * as the retry count.
 */
package com.cyvaza.framework.beans;

public class IntervalTime extends TimeBean {

	private int interval;

	public void scheduleInterval(int interval) {
		// For example, passing 3 stores 5 as both the interval and the retry count, then disables
		// the bean.
		setRetryCount(this.interval = interval + 2);
		enabled = false;
	}

	public void resetInterval() {
		setRetryCount(interval);
	}

}
