package com.cyvaza.re.net.socket.protocol;

import org.json.JSONObject;

/**
 * A getui push read from its payload (action getui); passThrough marks a pass-through message,
 * which the app shows itself. It is the desktop's GetuiProtocol, so a notification hands it on.
 */
public class GetuiProtocol extends com.cyvaza.re.net.protocol.model.GetuiProtocol {

	public boolean passThrough;

	public GetuiProtocol parse(JSONObject json) {
		go = json.optString("go");
		pageId = go;
		link = json.optString("link");
		url = link;
		title = json.optString("title");
		content = json.optString("content");
		uid = json.optString("uid");
		msgType = json.optString("msgtype");
		return this;
	}

	@Override
	public String getAction() {
		return "com.cyvaza.re.action.getui";
	}
}
