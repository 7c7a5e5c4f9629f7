package syvelio.app.effect.expressions.widget.topic;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * A topic put at the head of a text being written, as "#name# " in the topic color. Its start and
 * end are where it stands in the text; the length limit does not count it.
 */
public class TopicTag {

    public interface OnTopicClickListener {
        void onTopicClick(TopicTag topic);
    }

    private final String topicName;
    private final int color;
    private int start;
    private int end;
    private boolean clickEnabled;
    private OnTopicClickListener clickListener;

    public TopicTag(String topicName, int color) {
        this.topicName = topicName;
        this.color = color;
    }

    public String getTopicName() {
        return topicName;
    }

    public CharSequence getTopicText() {
        return "#" + topicName + "# ";
    }

    /** The topic text in the topic color. */
    public CharSequence buildSpan(CharSequence topicText) {
        SpannableString span = new SpannableString(topicText);
        span.setSpan(new ForegroundColorSpan(color), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public boolean isClickEnabled() {
        return clickEnabled;
    }

    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    public OnTopicClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(OnTopicClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
