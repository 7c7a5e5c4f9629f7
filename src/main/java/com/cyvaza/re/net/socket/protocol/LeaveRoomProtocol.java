package com.cyvaza.re.net.socket.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/** Leaving a chat room on the group socket (cmd 2017): the room's pushes stop. */
public class LeaveRoomProtocol extends BaseProtocol {

	public void setup(int roomId, long uid) {
		try {
			content = new JSONObject().put("cmd", 2017).put("roomid", String.valueOf(roomId)).put("uid", uid).toString();
		} catch (JSONException e) {
			content = null;
		}
	}
}
