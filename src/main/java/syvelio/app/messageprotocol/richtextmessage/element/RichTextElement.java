package syvelio.app.messageprotocol.richtextmessage.element;

import org.json.JSONObject;

/**
 * One run of a rich-text message: {"text": ..., "color": "#RRGGBB", "underline": 1,
 * "event": {...statistics, e.g. eventId}, "jump": {...where a tap leads}} ("link" is read when
 * "jump" is absent). A run with an event or a jump is clickable.
 */
public class RichTextElement {
    private String text = "";
    private String color = "";
    private boolean underline;
    private String eventJson = "";
    private String jumpJson = "";

    public static RichTextElement parse(JSONObject json) {
        RichTextElement element = new RichTextElement();
        element.text = json.optString("text", "");
        element.color = json.optString("color", "");
        element.underline = json.optInt("underline", 0) == 1;
        element.eventJson = valueText(json.opt("event"));
        element.jumpJson = valueText(json.has("jump") ? json.opt("jump") : json.opt("link"));
        return element;
    }

    private static String valueText(Object value) {
        return value == null || value == JSONObject.NULL ? "" : value.toString();
    }

    public boolean isClickable() {
        return !eventJson.isEmpty() || !jumpJson.isEmpty();
    }

    public String getText() {
        return text;
    }

    public String getColor() {
        return color;
    }

    public boolean isUnderline() {
        return underline;
    }

    public String getEventJson() {
        return eventJson;
    }

    public String getJumpJson() {
        return jumpJson;
    }
}
