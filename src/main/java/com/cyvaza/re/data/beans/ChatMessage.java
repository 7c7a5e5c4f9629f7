package com.cyvaza.re.data.beans;

import java.io.Serializable;

/**
 * A chat message of part re's one-to-one chat as its rows and the big picture page read it: its
 * id, and for a picture the address it is shown from (imageUrl, url) or the file it was saved to
 * (localPath).
 */
public class ChatMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	public String messageId;
	public String imageUrl;
	public String url;
	public String localPath;
	/** The text, the sender's name, the kind (subType, 3: a notice that shows nothing, 50: a real gift) and who sent it. */
	public String content;
	public String nickname;
	public int subType;
	public long chatUid;
	public long senderUid;
	public boolean isSystem;

	/**
	 * The chat rows' fields (ui/views/ChatMsgReceiveItemView and ChatMsgSendItemView), whose two files
	 * name some of them differently: the kind (messageType, type: 10 text, 20 voice, 30 picture, 40 and
	 * 60 gif, 50 card or goods link, 70 cover card), the text (text, content), playing now (isPlaying,
	 * playing), the user (userId, uid, sender) and the sender's bubble as JSON (userInfo: present or not;
	 * userData, senderId: what is read). A voice's duration is milliseconds as text; its file is
	 * localPath (audioPath).
	 */
	public int messageType;
	public int type;
	public String text;
	public int width;
	public int height;
	public String duration;
	public boolean isPlaying;
	public boolean playing;
	public String subtitle;
	public String description;
	public String tag;
	public String extraText;
	public String extraIconUrl;
	public String paramsUrl;
	public String price;
	public String linkTagText;
	public String linkTitleText;
	public String linkImageUrl;
	public String userInfo;
	public String userData;
	public String senderId;
	public long userId;
	public long uid;
	public long sender;
	public String audioPath;

	public String getMsgId() {
		return messageId;
	}
}
