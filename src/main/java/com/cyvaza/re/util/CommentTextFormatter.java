package com.cyvaza.re.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The drafts of the comment boxes of the dynamic lists, kept while the app runs under a key made of
 * the user's uid, the dynamic's id and, for a reply, the comment's id.
 */
public class CommentTextFormatter {

	private static final Map<String, String> drafts = new HashMap<String, String>();

	/** The draft kept under key, "" when there is none. */
	public static String format(String key) {
		String draft = drafts.get(key);
		return draft == null ? "" : draft;
	}

	/** Keeps text as the draft of key; an empty text drops it. */
	public static void saveDraft(String key, String text) {
		if (text == null || text.length() == 0) {
			drafts.remove(key);
		} else {
			drafts.put(key, text);
		}
	}
}
