package com.cyvaza.re.util;

/**
 * The profile's info tab's dictionaries: re's regions ({@link AreaUtil}) and the personality and
 * interest tags, whose codes count from 1 in the tag list (R.array.renew_tags); a tag has no sub tags.
 */
public class DictUtil extends AreaUtil {

	private static String[] tags() {
		return syvelio.mage.MageContext.getInstance().getContext().getResources().getStringArray(com.cyvaza.R.array.renew_tags);
	}

	/** The place of a tag's code in the list, -1 for none. */
	public static int getTagIndex(String code) {
		int index = NumberUtil.parse(code) - 1;
		return index >= 0 && index < tags().length ? index : -1;
	}

	public static String getTagName(int index) {
		return index < 0 ? "" : tags()[index];
	}

	public static int getSubTagIndex(int tagIndex, String code) {
		return -1;
	}

	public static String getSubTagName(int tagIndex, int subIndex, boolean withTag) {
		return subIndex < 0 ? "" : getTagName(tagIndex);
	}
}
