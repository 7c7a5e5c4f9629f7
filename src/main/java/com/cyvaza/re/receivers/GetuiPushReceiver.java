/*
 * Receives the push SDK's broadcasts, which are told apart by an integer "action" extra. Payload
 * bytes become a string. The string is parsed into a GetuiProtocol and rebroadcast inside this app
 * under the action that the protocol names, but only when the user is logged in, a profile exists
 * and DesktopActivity has no live instance. A client-id event stores the id in UserSession and
 * registers it with the server through PushRegistrar.
 */
package com.cyvaza.re.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyvaza.j_libs.log.Logger;
import com.cyvaza.re.net.api.PushRegistrar;
import com.cyvaza.re.net.socket.protocol.GetuiProtocol;
import com.cyvaza.re.ui.activity.DesktopActivity;
import com.cyvaza.re.util.AppSettings;
import com.cyvaza.re.util.ProfileNavigator;
import com.cyvaza.re.util.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

public class GetuiPushReceiver extends  BroadcastReceiver{

	private void dispatchPayload(Context context,String payload) {
		try {
			JSONObject json = new JSONObject(payload);
			GetuiProtocol protocol = new GetuiProtocol();
			// PushMsgReceiver's getui branch reads this flag to choose its pass-through path over
			// the notification-bar path.
			protocol.passThrough=true;
			protocol.parse(json);
			String action = protocol.getAction();
			Intent intent = new Intent(action);
			// Restricting the package keeps the rebroadcast within this app's own receivers.
			intent.setPackage(context.getPackageName());
			intent.putExtra("protocol", protocol);
			intent.putExtra("json", payload);
			context.sendBroadcast(intent);
		} catch (JSONException e) {
			Logger.warn("Getui", "paraser error ->" +payload);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		int action = bundle.getInt("action");

		switch (action) {
		case 10001: // 个推消息
			byte[] data = bundle.getByteArray("payload");

			if (data != null) {
				String payload = new String(data);
				Logger.info("Getui", "Getui data:" + payload);
				boolean isLogin = AppSettings.isLogin();
				if (!TextUtils.isEmpty(payload) &&isLogin && ProfileNavigator.hasUser()
						&& DesktopActivity.instance == null) {
					// 收到消息了
					dispatchPayload(context, payload);
				}
			}
			break;
		case 10002: // 个推客户端id

			String clientId = bundle.getString("clientid");
			Logger.info("Getui", "Getui cid:" + clientId);
			UserSession.setClientId(clientId);
			PushRegistrar registrar = new PushRegistrar(context, null);
			registrar.registerClientId(clientId);

			break;
		default:
			break;
		}
	}
}
