package com.cyvaza.re.ui.activity.msg.video;

import java.util.HashMap;
import java.util.Map;

/**
 * The video chat pages' answer of a request: its code (1 success) and message, and the values its
 * request read from the answer's data, by name.
 */
public class BaseHttpBean {

    public int code;
    public String msg;
    /** The answer's message under the name a page reads a refusal's text by. */
    public String error;
    private final Map<String, Object> data = new HashMap<String, Object>();

    public int getCode() {
        return code;
    }

    public boolean succeed() {
        return code == 1;
    }

    public Object getData(String key) {
        return data.get(key);
    }

    public void putData(String key, Object value) {
        data.put(key, value);
    }
}
