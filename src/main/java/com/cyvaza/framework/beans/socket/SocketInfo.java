/*
 * Parses a command and a "host:port" string from JSON into cmd, data and port.
 */
package com.cyvaza.framework.beans.socket;

import java.io.Serializable;

import org.json.JSONObject;

public class SocketInfo implements Serializable {

	public int cmd;

	public String data;

	public int port;

	// data格式为 host:port
	public static SocketInfo parse(JSONObject obj) {
		SocketInfo info = new SocketInfo();
		// A null object gives cmd 0, empty data and port 0.
		if (obj == null) {
			info.cmd = 0;
			info.data = "";
			info.port = 0;
		} else {
			info.cmd = obj.optInt("cmd");
			if (obj.has("data")) {
				// For example, "h:80" gives data "h" and port 80, taken from the text before and
				// after the first colon.
				info.data = obj.optString("data").split(":")[0];
				info.port =Integer.parseInt (obj.optString("data").split(":")[1]);
			}
		}
		return info;
	}
}
