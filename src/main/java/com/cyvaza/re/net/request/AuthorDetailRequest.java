package com.cyvaza.re.net.request;

import android.content.Context;

import com.cyvaza.j_libs.net.listener.ResponseListener;

/** An author's expression packs (AuthorDetailActivity), on the program's Api/Expression/authorPacks: its data a list of ExpressionBean. */
public class AuthorDetailRequest extends ExpressionListRequest {

	public AuthorDetailRequest(Context context, ResponseListener listener) {
		super(context, listener);
	}

	public void load(String author) {
		addParam("author", author);
		load();
	}

	@Override
	public String getPath() {
		return "Api/Expression/authorPacks";
	}
}
