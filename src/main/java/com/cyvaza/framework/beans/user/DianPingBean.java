/*
 * Holds one review's content and time, both kept as text.
 */
package com.cyvaza.framework.beans.user;

import java.io.Serializable;

public class DianPingBean implements Serializable {

	/** 点评内容 */
	public String content;

	/** 点评时间 */
	public String time;

}
