package com.cyvaza.re.net.api;

import android.content.Context;

import com.cyvaza.j_libs.core.AppConfig;
import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.util.UserSession;

/**
 * A props or gift bag's detail (app.php, action giftsystemnew, fun bagdetail, named by us: the bag by
 * its pid), its answer's data the bag: name, price, pic, and its gifts.
 */
public class BagDetailRequest extends LibRequest {

	public BagDetailRequest(Context context, ResponseListener listener) {
		super(context, listener);
	}

	/** Asks for the bag packageId. */
	public void start(String packageId) {
		addParam("action", "giftsystemnew");
		addParam("fun", "bagdetail");
		addParam("uid", UserSession.getInstance().uid + "");
		addParam("pid", packageId);
		AppConfig.getInstance().execute(this);
	}

	@Override
	public String getPath() {
		return "app.php";
	}
}
