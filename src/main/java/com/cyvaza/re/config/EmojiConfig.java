package com.cyvaza.re.config;

import com.cyvaza.libs.framework.f.EmojiResources;

/** The built-in smileys' images, paired by index with R.array.emoji_descriptions (the program's set). */
public class EmojiConfig {

	public static final int[] resIds = EmojiResources.emojiResIds;
}
