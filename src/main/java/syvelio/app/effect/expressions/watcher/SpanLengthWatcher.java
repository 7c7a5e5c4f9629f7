package syvelio.app.effect.expressions.watcher;

import android.text.Editable;
import android.text.TextWatcher;

import syvelio.app.effect.expressions.ExpressionManager;
import syvelio.app.effect.expressions.widget.topic.TopicTag;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps an input's text within limits and reports its length. The length counts each expression
 * text as {@link #setExpressionLength} characters (1 by default). With the length limit on, text
 * past the maximum is cut off; with the line break limit on, line breaks past the maximum are
 * removed; without emoji allowed, expression texts and emoji characters are removed; with auto
 * trim, leading blanks are removed. Each change reports the length to the hooks.
 */
public abstract class SpanLengthWatcher implements TextWatcher {

    private int maxLength = Integer.MAX_VALUE;
    private boolean limitEnabled = false;
    private int maxLineBreaks = Integer.MAX_VALUE;
    private boolean lineBreakLimitEnabled = false;
    private int expressionLength = 1;
    private boolean allowEmoji = true;
    private boolean autoTrim = false;
    private boolean countVisible = true;
    private boolean editing = false;
    private TopicTag topicTag;

    public void setMaxLength(int maxLength) { this.maxLength = maxLength; }
    public void setMaxSpanLength(int maxLength) { setMaxLength(maxLength); }
    public void setLimitEnabled(boolean enabled) { this.limitEnabled = enabled; }
    public void setLimitLength(boolean enabled) { setLimitEnabled(enabled); }
    public void setLengthWatchEnabled(boolean enabled) { setLimitEnabled(enabled); }

    public void setLengthLimit(boolean enabled, int maxLength) {
        setLimitEnabled(enabled);
        setMaxLength(maxLength);
    }

    public void setMaxLineBreaks(int maxLineBreaks) { this.maxLineBreaks = maxLineBreaks; }
    public void setLineBreakLimitEnabled(boolean enabled) { this.lineBreakLimitEnabled = enabled; }
    public void setLimitLineBreak(boolean enabled) { setLineBreakLimitEnabled(enabled); }
    public void setLineBreakWatchEnabled(boolean enabled) { setLineBreakLimitEnabled(enabled); }
    /** The topic at the head of the text: it is not counted and never cut. */
    public void setTopicTag(TopicTag topicTag) { this.topicTag = topicTag; }
    public void setExpressionLength(int expressionLength) { this.expressionLength = expressionLength; }
    public void setAllowEmoji(boolean allowEmoji) { this.allowEmoji = allowEmoji; }
    public void setAutoTrim(boolean autoTrim) { this.autoTrim = autoTrim; }

    /** Whether the length is reported on each change. */
    public void setCountVisible(boolean countVisible) { this.countVisible = countVisible; }

    public void onLengthChanged(int length, int maxLength) {
    }

    public void onSpanChanged(int length, int maxLength) {
    }

    public void onSpanLengthChanged(int length, int maxLength) {
    }

    public void onLengthExceeded(int length) {
    }

    public void onLineBreakExceeded(int count) {
    }

    public void onLineBreakLimitReached(int maxCount) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (editing) {
            return;
        }
        editing = true;
        try {
            apply(s);
        } finally {
            editing = false;
        }
    }

    private void apply(Editable s) {
        if (autoTrim) {
            int blanks = 0;
            while (blanks < s.length() && Character.isWhitespace(s.charAt(blanks))) {
                blanks++;
            }
            if (blanks > 0) {
                s.delete(0, blanks);
            }
        }
        if (!allowEmoji) {
            removeEmoji(s);
        }
        if (lineBreakLimitEnabled) {
            int breaks = 0;
            for (int i = 0; i < s.length(); i++) {
                if (s.charAt(i) == '\n' && ++breaks > maxLineBreaks) {
                    onLineBreakExceeded(breaks);
                    onLineBreakLimitReached(maxLineBreaks);
                    s.delete(i, i + 1);
                    i--;
                    breaks--;
                }
            }
        }
        int length = lengthOf(s, s.length());
        if (limitEnabled && length > maxLength) {
            onLengthExceeded(length);
            int end = s.length();
            while (end > topicEnd() && lengthOf(s, end) > maxLength) {
                end = cutPoint(s, end);
            }
            s.delete(end, s.length());
            length = lengthOf(s, s.length());
        }
        if (countVisible) {
            onLengthChanged(length, maxLength);
            onSpanChanged(length, maxLength);
            onSpanLengthChanged(length, maxLength);
        }
    }

    /** Length of text[0, end), an expression text counting as expressionLength. */
    public int lengthOf(CharSequence text, int end) {
        Matcher matcher = pattern().matcher(text.subSequence(0, end));
        int length = end - Math.min(end, topicEnd());
        while (matcher.find()) {
            if (matcher.start() >= topicEnd()) {
                length += expressionLength - (matcher.end() - matcher.start());
            }
        }
        return length;
    }

    private int topicEnd() {
        return topicTag == null ? 0 : topicTag.getEnd();
    }

    /** The end to cut back to: before the last expression text when text ends in one, else one char less. */
    private int cutPoint(CharSequence text, int end) {
        Matcher matcher = pattern().matcher(text.subSequence(0, end));
        int lastStart = -1;
        int lastEnd = -1;
        while (matcher.find()) {
            lastStart = matcher.start();
            lastEnd = matcher.end();
        }
        if (lastEnd == end) {
            return lastStart;
        }
        return Character.isLowSurrogate(text.charAt(end - 1)) && end > 1 ? end - 2 : end - 1;
    }

    private void removeEmoji(Editable s) {
        Matcher matcher = pattern().matcher(s);
        StringBuilder kept = new StringBuilder();
        int from = 0;
        while (matcher.find()) {
            kept.append(s, from, matcher.start());
            from = matcher.end();
        }
        kept.append(s, from, s.length());
        StringBuilder plain = new StringBuilder();
        kept.codePoints().filter(cp -> Character.charCount(cp) == 1).forEach(plain::appendCodePoint);
        if (plain.length() != s.length()) {
            s.replace(0, s.length(), plain);
        }
    }

    private static Pattern pattern() {
        return Pattern.compile(ExpressionManager.getInstance().getConfig().getPatternString(), Pattern.CASE_INSENSITIVE);
    }
}
