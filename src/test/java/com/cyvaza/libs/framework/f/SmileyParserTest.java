package com.cyvaza.libs.framework.f;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.ImageSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Smiley texts in a message become image spans over exactly their text; other text stays plain. */
@RunWith(RobolectricTestRunner.class)
public class SmileyParserTest {

    @Test
    public void smileyTextsBecomeImages() {
        Spanned parsed = (Spanned) SmileyParser.getInstance().parse("hi[微笑]ok[DELETE][nope]");
        ImageSpan[] spans = parsed.getSpans(0, parsed.length(), ImageSpan.class);
        assertEquals(2, spans.length);
        assertEquals(2, parsed.getSpanStart(spans[0]));
        assertEquals(6, parsed.getSpanEnd(spans[0]));
        assertEquals("[DELETE]", parsed.subSequence(parsed.getSpanStart(spans[1]), parsed.getSpanEnd(spans[1])).toString());
        assertEquals("", SmileyParser.getInstance().parse(""));
    }
}
