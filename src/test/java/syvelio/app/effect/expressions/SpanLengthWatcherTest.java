package syvelio.app.effect.expressions;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.SpannableStringBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import syvelio.app.effect.expressions.watcher.SpanLengthWatcher;
import syvelio.app.effect.expressions.widget.topic.TopicTag;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpanLengthWatcherTest {

    private final List<String> events = new ArrayList<>();

    private final SpanLengthWatcher watcher = new SpanLengthWatcher() {
        @Override public void onLengthChanged(int length, int maxLength) { events.add(length + "/" + maxLength); }
        @Override public void onLengthExceeded(int length) { events.add("exceeded " + length); }
    };

    @Test
    public void expressionCountsAsItsLengthAndTextPastLimitIsCut() {
        watcher.setExpressionLength(2);
        watcher.setLengthLimit(true, 5);
        SpannableStringBuilder text = new SpannableStringBuilder("ab[smile]cd");
        watcher.afterTextChanged(text);
        assertEquals("ab[smile]c", text.toString());
        assertEquals(List.of("exceeded 6", "5/5"), events);
    }

    @Test
    public void extraLineBreaksAndEmojiAreRemoved() {
        watcher.setLineBreakLimitEnabled(true);
        watcher.setMaxLineBreaks(1);
        watcher.setAllowEmoji(false);
        SpannableStringBuilder text = new SpannableStringBuilder("a\nb\nc[ok]\uD83D\uDE00");
        watcher.afterTextChanged(text);
        assertEquals("a\nbc", text.toString());
    }

    @Test
    public void topicAtHeadIsNeitherCountedNorCut() {
        TopicTag topic = new TopicTag("t", 0);
        topic.setEnd(topic.getTopicText().length());
        watcher.setTopicTag(topic);
        watcher.setLengthLimit(true, 2);
        SpannableStringBuilder text = new SpannableStringBuilder("#t# abc");
        watcher.afterTextChanged(text);
        assertEquals("#t# ab", text.toString());
        assertEquals(List.of("exceeded 3", "2/2"), events);
    }
}
