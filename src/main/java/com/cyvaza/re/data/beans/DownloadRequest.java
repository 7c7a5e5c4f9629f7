package com.cyvaza.re.data.beans;

import java.io.Serializable;

/** An expression pack to download (DownExpressionService's extra "bean"): its id and zip address. */
public class DownloadRequest implements Serializable {

	public String id;
	public String url;
}
