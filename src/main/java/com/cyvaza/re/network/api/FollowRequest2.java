package com.cyvaza.re.network.api;

import android.content.Context;

import com.cyvaza.j_libs.net.listener.ResponseListener;

/**
 * {@link com.cyvaza.re.net.request.FollowRequest2} under the name the letter page uses: the user's
 * relations (getRelation: the black list's uids) and a follow of a user made or ended (the
 * program's Api/Relation/addAttention, cancelAttention).
 */
public class FollowRequest2 extends com.cyvaza.re.net.request.FollowRequest2 {

	public FollowRequest2(Context context, ResponseListener listener) {
		super(context, listener);
	}

	public void getRelation() {
		query();
	}

	public void follow(long uid) {
		send("Api/Relation/addAttention", uid);
	}

	public void unfollow(long uid) {
		send("Api/Relation/cancelAttention", uid);
	}
}
