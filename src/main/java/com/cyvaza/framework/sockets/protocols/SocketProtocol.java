/*
 * Serializable base for incoming socket messages. parse reads a JSON body into fields and returns
 * a protocol, usually this. getAction defaults to null for subclasses that have no broadcast
 * action. rawJson holds unparsed text wherever a subclass chooses to keep it.
 */
package com.cyvaza.framework.sockets.protocols;

import java.io.Serializable;

import org.json.JSONObject;

public abstract class SocketProtocol implements Serializable {
    private static final long serialVersionUID = 1L;
    protected static final String KEY_DATA = "data";
    protected static final String KEY_CMD = "cmd";

    public abstract SocketProtocol parse(JSONObject data);

    public String getAction(){
        return null;
    }

    public String rawJson;

    /**
     * Defaults to true, so every protocol is processed unless a subclass overrides this.
     */
    protected boolean shouldProcess() {
        return true;
    }
}
