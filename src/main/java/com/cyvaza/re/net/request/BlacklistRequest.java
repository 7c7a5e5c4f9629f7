package com.cyvaza.re.net.request;

import android.content.Context;

import com.cyvaza.j_libs.net.listener.ResponseListener;

/** A user put on or taken off the asker's block list (the program's Api/Relation/addBlack, cancelBlack). */
public class BlacklistRequest extends RelationRequest {

	public BlacklistRequest(Context context, ResponseListener listener) {
		super(context, listener);
	}

	public void add(long uid) {
		send("Api/Relation/addBlack", uid);
	}

	public void remove(long uid) {
		send("Api/Relation/cancelBlack", uid);
	}
}
