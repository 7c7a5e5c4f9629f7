package com.cyvaza.re.net.request;

import android.content.Context;

import com.cyvaza.j_libs.core.AppConfig;
import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.util.UserSession;

/**
 * The location settings page's change (Api/Setting/location, named by us): op 1 location on, 2 off,
 * 3 shown to people nearby, 4 hidden, 5 the range; range the distance in km. The answer's data holds
 * the user's settings as kept: location, sharing (1 or 0) and range.
 */
public class LocationRequest extends LibRequest {

	/** The answer's listener, which names the change it asks for. */
	public interface OpListener extends ResponseListener {
		int getOp();
	}

	private final int op;

	public LocationRequest(Context context, OpListener listener) {
		super(context, listener);
		this.op = listener.getOp();
	}

	public void send(String range) {
		addParam("op", op);
		addParam("range", range);
		addParam("token", UserSession.getToken());
		AppConfig.getInstance().execute(this);
	}

	@Override
	public String getPath() {
		return "Api/Setting/location";
	}
}
