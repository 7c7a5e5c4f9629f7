/*
 * Holds a label, a retry count and an enabled flag; a disabled bean reports at least 2 retries.
 */
package com.cyvaza.framework.beans;

import java.io.Serializable;

public class TimeBean implements Serializable {

	private String label = "";
	private int retryCount = -1;
	protected boolean enabled = true;

	public String getLabel() {
		return label;
	}

	// 未启用时至少返回2
	public int getRetryCount() {
		// A count of 2 or more passes through. Below 2, a disabled bean reports 2 and an enabled
		// one reports the stored value, such as the default -1.
		return retryCount >= 2 ? retryCount
				: !enabled ? 2 : retryCount;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

}
