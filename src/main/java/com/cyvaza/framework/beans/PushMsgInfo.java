/*
 * Holds one push message with its type, id, text, display fields, push time and read flag, and
 * orders messages newest first.
 */
package com.cyvaza.framework.beans;

import java.io.Serializable;

public class PushMsgInfo implements Comparable<PushMsgInfo>, Serializable {

	public int type; // 推送消息类型
	
	public long msgId; // 推送消息id
	
	public String title; // 消息标题
	
	public String content; // 消息内容

	public String url; // 显示url

	public String icon;// Notification消息图标

	public String sound;// Notification提示音

	public long pushTime; // 消息推送时间
	
	public boolean read; // 是否已读

	public long getMsgId() {
		return msgId;
	}

	// 按推送时间倒序排列
	@Override
	public int compareTo(PushMsgInfo another) {
		// A larger pushTime sorts earlier: comparing 200 with 100 gives -1, so a sort puts 200
		// before 100, and equal times give 0.
		if (pushTime > another.pushTime) {
			return -1;
		} else if (pushTime < another.pushTime) {
			return 1;
		} else {
			return 0;
		}
	}

}
