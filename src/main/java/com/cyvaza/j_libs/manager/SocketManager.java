package com.cyvaza.j_libs.manager;

import com.cyvaza.framework.sockets.presenters.PrimarySocketPresenter;
import com.cyvaza.framework.sockets.presenters.SecondarySocketPresenter;

/** Sends a frame on a socket by its name: "groupSocket" the group chat socket, others the user's chat socket. */
public class SocketManager {

	private static final SocketManager instance = new SocketManager();

	public static SocketManager getInstance() {
		return instance;
	}

	/** False when the socket is not connected. */
	public boolean send(String socketName, String content) {
		if (content == null) {
			return false;
		}
		if ("groupSocket".equals(socketName)) {
			return SecondarySocketPresenter.getInstance().sendText(content);
		}
		return PrimarySocketPresenter.getInstance().sendText(content);
	}
}
