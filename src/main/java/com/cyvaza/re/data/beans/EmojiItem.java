package com.cyvaza.re.data.beans;

/** A built-in smiley: its image and its text ("[微笑]"; "[DELETE]" is the delete key). */
public class EmojiItem {

	public final int resId;
	public final String description;

	public EmojiItem(int resId, String description) {
		this.resId = resId;
		this.description = description;
	}

	public boolean isDelete() {
		return "[DELETE]".equals(description);
	}
}
