package com.cyvaza.re.net.request;

import android.content.Context;

import com.cyvaza.j_libs.core.AppConfig;
import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.util.UserSession;

/** A greeting on a match card: the program's like (Api/Relation/addLike) of touid. */
public class LikeRequest extends LibRequest {

	public LikeRequest(Context context, ResponseListener listener) {
		super(context, listener);
	}

	public void like(long toUid) {
		addParam("touid", toUid);
		addParam("token", UserSession.getToken());
		AppConfig.getInstance().execute(this);
	}

	@Override
	public String getPath() {
		return "Api/Relation/addLike";
	}
}
