package co.telsarex.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Entry point of the SDK for the host app: initializeSDK opens the SDK's database and starts its
 * ContextService once per process.
 */
public class ScioContext {

	private static final String EULA_TEXT = "This app learns from which apps you use, where you"
			+ " are and your battery state to show you timely tips. Allow?";

	/** When true and the caller is an Activity, the SDK starts only after the user accepts. */
	public static boolean enableEulaPopup = true;

	private static ContextService contextService = null;

	/**
	 * appId and deviceId name the app and the device to the SDK's server, which this build has not.
	 */
	public static synchronized void initializeSDK(final Context context, final String appId, final String deviceId) {
		if (contextService != null) {
			return;
		}
		if (enableEulaPopup && context instanceof Activity) {
			new AlertDialog.Builder(context).setMessage(EULA_TEXT)
					.setNegativeButton(android.R.string.cancel, null)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							startSDK(context);
						}
					}).show();
			return;
		}
		startSDK(context);
	}

	private static synchronized void startSDK(final Context context) {
		if (contextService == null) {
			ScioDBManager.initializeScioDBManager(context.getApplicationContext());
			contextService = new ContextService(context);
			contextService.startApplytics(0);
		}
	}
}
