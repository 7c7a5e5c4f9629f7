package com.cyvaza.re.data.protocol;

import com.cyvaza.re.net.socket.protocol.BaseProtocol;

import java.util.HashMap;
import java.util.Map;

/** The last protocol of each title (kind) kept to be told again to the pages (sendProtocolBroadcast). */
public class ProtocolCache {

	private static final ProtocolCache instance = new ProtocolCache();

	private final Map<String, BaseProtocol> protocols = new HashMap<String, BaseProtocol>();

	public static ProtocolCache getInstance() {
		return instance;
	}

	public synchronized BaseProtocol get(String title) {
		return protocols.get(title);
	}

	public synchronized void put(String title, BaseProtocol protocol) {
		protocols.put(title, protocol);
	}
}
