package com.cyvaza.re.data.beans;

import java.io.Serializable;

/** A comment on a dynamic: its id, its author (uid, nickname), its text and, for a reply, whom it answers. */
public class CommentBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public String commentId;
	/** The comment's id under the name the friend's dynamic page reads (as commentId). */
	public String id;
	public long uid;
	public String nickname;
	public String content;
	/** The nickname of the user a reply answers; empty for a comment on the dynamic. */
	public String replyNickname;
}
