package com.cyvaza.re.api.net;

import android.content.Context;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.util.UserSession;

/**
 * {@link com.cyvaza.re.network.request.CommentRequest} (a comment on a dynamic, "Api/Dynamic/addComment")
 * under the package the fate circle imports; it also deletes one's own dynamic ("Api/Dynamic/deleteTrend").
 */
public class CommentRequest extends com.cyvaza.re.network.request.CommentRequest {

	private String path;

	public CommentRequest(Context context, ResponseListener listener) {
		super(context, listener);
	}

	/** {@link #send}: comment on dynamicId (replyType 1: a reply to userId), toUserId the dynamic's author. */
	public void sendComment(String comment, int replyType, String dynamicId, long userId, long toUserId, int isAnonymous) {
		send(comment, replyType, dynamicId, userId, toUserId, isAnonymous);
	}

	/** Deletes the dynamic dynamicId (the user's own). */
	public void deleteDynamic(String dynamicId) {
		path = "Api/Dynamic/deleteTrend";
		addParam("token", UserSession.getToken());
		addParam("did", dynamicId);
		send();
	}

	@Override
	public String getPath() {
		return path != null ? path : super.getPath();
	}
}
