/*
 * Plain text message of a group chat that keeps its content as a CharSequence and can render it
 * highlighted or as a link. initText or parseProtocol runs the base initialisation and stores the
 * content, and setStyle picks the style. The inner StyledTextSpans class reads the outer content
 * and style on each getSpannable call and covers the whole text with one span.
 */
package com.cyvaza.chatgroup.bean.message;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;

import com.cyvaza.framework.sockets.protocols.group.ChatGroupMsgProtocol;

public class ChatGroupTextMessage extends ChatGroupBaseMessage {
	private CharSequence content;
	private Style style;

	public static enum Style {
		HIGHLIGHT, LINK
	}

	@Override
	public void setText(String text) {
		this.text = text;
	}
	
	@Override
	public String getText() {
		return text;
	}
	
	public CharSequence getContent() {
		return content;
	}
	
	public Style getStyle() {
		return style;
	}
	    
	/**
	 * Returns the base textValue rather than anything built from content; styled text comes from
	 * StyledTextSpans.
	 */
	@Override
	public String getSpannable() {
		return textValue;
	}
	
	public class StyledTextSpans {
		private SpannableStringBuilder spannable;
		private int start;
		private int length;

		public SpannableStringBuilder getSpannable() {

			// Rebuilt on every call from the current content, so a style change shows on the next
			// call; content "hi" gives a span from 0 to 2.
			SpannableStringBuilder stylizedBuilder = new SpannableStringBuilder(content);
			start = 0;
			length = stylizedBuilder.length();

			if (style == Style.HIGHLIGHT) {
				ForegroundColorSpan colorful = new ForegroundColorSpan(0xff0000ff);
				stylizedBuilder.setSpan(colorful, start, start + length,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				return stylizedBuilder;
			} else if (style == Style.LINK) {
				URLSpan urlSpan = new URLSpan("");
				stylizedBuilder.setSpan(urlSpan, start, start + length,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				return stylizedBuilder;
			}

			// A null style builds no span and returns null, so callers must check the result.
			return null;
		}
	}
	
	@Override
	public void parseProtocol(ChatGroupMsgProtocol protocol) {
		parseBaseProtocol(protocol);
		setContent(protocol.receMsg.sendMsg.content);
	}

	

	@Override
	public void setTextValue(String textValue) {
		this.textValue = textValue;
	}

	public void setContent(CharSequence content) {
		this.content = content;
	}

	public void setStyle(Style style) {
		this.style = style;
	}
	

	public ChatGroupMessage initText(Context context, String msgid, int type, String nickname, String content) {
		// The shorter form passes a null protocol through to initMessage.
		return initText(context, msgid, type, nickname, content, null);
	}
	
	public ChatGroupMessage initText(Context context, String msgid, int type, String nickname, String content, ChatGroupMsgProtocol protocol) {
		initMessage(context, msgid, type, nickname, protocol);
		setContent(content);
		return this;
	}


	/** A text that came back in the server's acknowledgement. */
	public ChatGroupMessage buildWithProtocol(Context context, String msgid, int type, String nickname, String content, ChatGroupMsgProtocol protocol) {
		return initText(context, msgid, type, nickname, content, protocol);
	}
}
