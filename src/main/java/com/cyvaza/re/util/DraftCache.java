package com.cyvaza.re.util;

/** The comment drafts ({@link CommentTextFormatter}) under the name the new profile page reads: the draft of a key, "" when none. */
public class DraftCache extends CommentTextFormatter {

	public static String get(String key) {
		return format(key);
	}
}
