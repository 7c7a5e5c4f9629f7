package com.cyvaza.re.data.beans;

/** A message of a subscription's detail list: type 0 a text (content), 1 an article (title, content its subtitle, url). */
public class MsgDetailItem2 {

	public int type;
	public String id;
	public String title;
	public String content;
	public String url;
	public long time;
}
