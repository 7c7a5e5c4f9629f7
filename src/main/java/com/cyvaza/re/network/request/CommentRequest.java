package com.cyvaza.re.network.request;

import android.content.Context;

import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.data.beans.CommentBean;
import com.cyvaza.re.util.UserSession;

import org.json.JSONObject;

/**
 * A comment on a dynamic (reply type 0) or a reply to a user's comment on it (1): the program's
 * "Api/Dynamic/addComment". The listener hears the comment as kept, a {@link CommentBean}.
 */
public class CommentRequest extends LibRequest {

	public CommentRequest(Context context, ResponseListener listener) {
		super(context, listener);
	}

	/**
	 * text on the dynamic dynamicId; a reply (replyType 1) goes to receiveUid. createrUid is the
	 * dynamic's author, type the kind of the dynamic.
	 */
	public void send(String text, int replyType, String dynamicId, long receiveUid, long createrUid, int type) {
		addParam("token", UserSession.getToken());
		addParam("did", dynamicId);
		addParam("message", text);
		addParam("isreply", replyType);
		addParam("receiveuid", receiveUid);
		addParam("createruid", createrUid);
		addParam("type", type);
		send();
	}

	@Override
	public String getPath() {
		return "Api/Dynamic/addComment";
	}

	@Override
	public Object parseData(JSONObject answer) throws Exception {
		JSONObject data = answer.optJSONObject("data");
		return data == null ? null : parseComment(data);
	}

	/** A comment as the program's moments give it (its id, text, author and replied user). */
	static CommentBean parseComment(JSONObject row) {
		CommentBean comment = new CommentBean();
		comment.commentId = row.optString("commentId");
		comment.id = comment.commentId;
		comment.content = row.optString("text");
		JSONObject author = row.optJSONObject("commentUser");
		if (author != null) {
			comment.uid = author.optLong("uid");
			comment.nickname = author.optString("nickname");
		}
		JSONObject replied = row.optJSONObject("replyUser");
		comment.replyNickname = replied == null ? "" : replied.optString("nickname");
		return comment;
	}
}
