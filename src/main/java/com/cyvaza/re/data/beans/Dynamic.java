package com.cyvaza.re.data.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A dynamic (moment) of a user as re's dynamic lists show it: its id, author, text, time and place,
 * its counts, whether the viewer praised it, the praisers' names and its comments.
 */
public class Dynamic implements Serializable {

	private static final long serialVersionUID = 1L;

	public String dynamicId;
	/** The dynamic's id under the name the friend's dynamic page reads (as dynamicId). */
	public String id;
	public long uid;
	public String nickname;
	public String content;
	public String time;
	public String location;
	public int praiseCount;
	public boolean praised;
	public int commentCount;
	public int shareCount;
	/** The nicknames of those who praised it. */
	public ArrayList<String> praises;
	public ArrayList<CommentBean> comments;
	/** The replies among its comments, and the praisers' uids, as a dynamic's detail hands them back. */
	public ArrayList<CommentBean> replies;
	public ArrayList<Long> praiseUids;
	/** The praisers' names as one line (the fate circle copies it back from a dynamic's detail). */
	public String praiseText;
}
