package com.cyvaza.re.net.protocol.model;

import com.cyvaza.re.net.socket.protocol.BaseProtocol;

/**
 * A getui push as the desktop reads it from a notification's "ext": the page to open (pageId, the
 * push's "go"), its link (url) and the user it is for, with the notice's texts.
 */
public class GetuiProtocol extends BaseProtocol {

	public String pageId;
	public String url;
	public String uid;
	public String go;
	public String link;
	public String title;
	public String content;
	public String msgType;

	public GetuiProtocol() {
	}
}
