package syvelio.mage.jump.params;

import org.json.JSONObject;

/** A JSON object handed to a page as one parameter (JumpBuilder.putJson), under its key. */
public class JsonParam {

    private final String key;
    private final JSONObject json;

    public JsonParam(String key, JSONObject json) {
        this.key = key;
        this.json = json;
    }

    public String getKey() {
        return key;
    }

    public JSONObject getJson() {
        return json;
    }
}
