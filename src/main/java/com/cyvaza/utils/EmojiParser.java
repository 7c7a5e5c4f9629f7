package com.cyvaza.utils;

/**
 * 表情解析库：动态的文字里的表情编码显示为表情字符（{@link EmojiConverter} 在缘分圈的行里的名字）
 */
public class EmojiParser extends EmojiConverter {

    private static final EmojiParser INSTANCE = new EmojiParser();

    public static EmojiParser getInstance() {
        return INSTANCE;
    }

    /** A text as shown, its expressions as wide and high as given. */
    public CharSequence parse(CharSequence text, int width, int height) {
        return convert(text, width, height);
    }

    /** {@link #parse} under the name the advert rows call. */
    public CharSequence parseEmoji(String text, int width, int height) {
        return parse(text, width, height);
    }
}
