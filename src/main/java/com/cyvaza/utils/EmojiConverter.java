package com.cyvaza.utils;

/**
 * 把表情的编码（十六进制码位，多个码位以 "_" 或 "-" 相连）转为表情字符
 */
public class EmojiConverter {

    private static final EmojiConverter INSTANCE = new EmojiConverter();

    public static EmojiConverter getInstance() {
        return INSTANCE;
    }

    /** A message's text as shown (an expression code becomes its character). */
    public CharSequence convert(String text) {
        return toEmojiText(text);
    }

    /**
     * A code that is not hexadecimal code points is returned as it is.
     */
    public CharSequence toEmojiText(String code) {
        if (code == null || !code.matches("[0-9a-fA-F]+([_-][0-9a-fA-F]+)*")) {
            return code;
        }
        StringBuilder sb = new StringBuilder();
        for (String part : code.split("[_-]")) {
            int codePoint;
            try {
                codePoint = Integer.parseInt(part, 16);
            } catch (NumberFormatException e) {
                return code;
            }
            if (!Character.isValidCodePoint(codePoint)) {
                return code;
            }
            sb.appendCodePoint(codePoint);
        }
        return sb.toString();
    }

    /**
     * A text as shown with its expression codes as characters (the moment grid's descriptions); the
     * characters take the text's own size, so the given width and height need no drawing.
     */
    public CharSequence convert(CharSequence text, int width, int height) {
        if (text == null) {
            return "";
        }
        CharSequence converted = convert(text.toString());
        return converted != null && !converted.toString().equals(text.toString()) ? converted : text;
    }
}
