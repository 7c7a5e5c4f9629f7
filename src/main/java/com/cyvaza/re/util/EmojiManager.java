package com.cyvaza.re.util;

import com.cyvaza.libs.framework.f.SmileyParser;

/** Smileys in text ("[微笑]") shown as their images, by the program's smiley parser. */
public class EmojiManager {

	private static final EmojiManager instance = new EmojiManager();

	public static EmojiManager getInstance() {
		return instance;
	}

	public CharSequence toSpannable(String text) {
		return SmileyParser.getInstance().parse(text);
	}

	/** {@link #toSpannable} under the name the received chat row uses. */
	public CharSequence parseText(String text) {
		return toSpannable(text);
	}

	/** {@link #toSpannable} under the name the sent chat row uses. */
	public CharSequence parseEmoji(String text) {
		return toSpannable(text);
	}
}
