package syvelio.app.messageprotocol;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import syvelio.app.effect.expressions.widget.AEExpressionSpanTextView;
import syvelio.app.messageprotocol.richtextmessage.bean.RichTextBean;
import syvelio.app.messageprotocol.richtextmessage.builder.RichTextBuilder;
import syvelio.app.messageprotocol.richtextmessage.model.RichTextElement;
import syvelio.app.messageprotocol.richtextmessage.model.TextElement;
import syvelio.app.messageprotocol.richtextmessage.parser.RichTextParser;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RichTextTest {

    @Test
    public void runsAreColoredAndOnlyRunsWithAJumpOrEventAreTappable() throws Exception {
        AEExpressionSpanTextView view = new AEExpressionSpanTextView(RuntimeEnvironment.getApplication());
        List<String> jumps = new ArrayList<>();
        view.setRichText(new JSONArray("[{\"text\":\"Balance \"},"
                        + "{\"text\":\"account\",\"color\":\"#FF0000\",\"jump\":{\"go\":\"wallet\"},\"event\":{\"eventId\":\"e1\"}}]"),
                (v, element) -> jumps.add(element.getJumpJson() + element.getEventJson()));
        Spanned text = (Spanned) view.getText();
        assertEquals("Balance account", text.toString());
        ClickableSpan[] clickables = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, clickables.length);
        assertEquals(8, text.getSpanStart(clickables[0]));
        assertEquals(0xFFFF0000, text.getSpans(8, 9, ForegroundColorSpan.class)[0].getForegroundColor());
        clickables[0].onClick(view);
        assertEquals(List.of("{\"go\":\"wallet\"}{\"eventId\":\"e1\"}"), jumps);
    }

    @Test
    public void builtRunsWithoutAColourTakeTheDefaultAndClicksNameTheirElement() throws Exception {
        List<TextElement> elements = new ArrayList<>();
        for (String json : new String[]{"{\"text\":\"a\"}", "{\"text\":\"b\",\"color\":\"#00FF00\",\"jump\":{}}"}) {
            TextElement element = new TextElement();
            element.parse(new JSONObject(json));
            elements.add(element);
        }
        List<RichTextElement> clicked = new ArrayList<>();
        Spanned text = RichTextBuilder.build(elements, (v, element) -> clicked.add(element), 0xFF0000FF).getContent();
        assertEquals(0xFF0000FF, text.getSpans(0, 1, ForegroundColorSpan.class)[0].getForegroundColor());
        assertEquals(0xFF00FF00, text.getSpans(1, 2, ForegroundColorSpan.class)[0].getForegroundColor());
        text.getSpans(0, 2, ClickableSpan.class)[0].onClick(null);
        assertEquals(List.of(elements.get(1)), clicked);
    }

    @Test
    public void aSpanListenerGetsTheTappedRunsLinkJson() throws Exception {
        TextElement element = new TextElement();
        element.parse(new JSONObject("{\"text\":\"here\",\"link\":{\"go\":\"safety\"}}"));
        List<String> links = new ArrayList<>();
        Spanned text = RichTextBuilder.build(List.of(element), new RichTextParser.OnSpanClickListener() {
            @Override
            public void onSpanClick(android.view.View v, RichTextBean bean) {
                links.add(bean.getText() + bean.getLinkJson());
            }
        }, 0).getContent();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(null);
        assertEquals(List.of("here{\"go\":\"safety\"}"), links);
    }
}
