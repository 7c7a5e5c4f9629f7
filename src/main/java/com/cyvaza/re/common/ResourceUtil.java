package com.cyvaza.re.common;

import com.cyvaza.utils.ServiceIconUtils;

/** Part re's dictionary under the name the other self center reads it by: an array's entry, a badge's icon. */
public class ResourceUtil extends DictLookup {

	/** {@link #getItem}: the array's entry at index ("" outside it). */
	public static String getArrayString(int arrayRes, int index) {
		return getItem(arrayRes, index);
	}

	/** The icon of a service the user holds, as the program's self center shows it. */
	public static int getBadgeIcon(int badgeId) {
		return ServiceIconUtils.getIconRes(badgeId);
	}
}
