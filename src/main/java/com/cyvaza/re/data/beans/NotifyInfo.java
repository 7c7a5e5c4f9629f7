package com.cyvaza.re.data.beans;

/** The notification of a user: the id it is shown under now (notifyId) and the one shown before (previousId, -1 for none). */
public class NotifyInfo {

	public int notifyId;
	public int previousId = -1;
}
