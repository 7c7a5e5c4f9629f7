package com.evrovan.map.loc;

/**
 * Settings of the location SDK, changed through {@link SGLocClient#setProp(String, String)}.
 */
final class Consts {
	/** No core uploader: the service then starts none. */
	static volatile boolean noc = false;
	/** Also append log lines to SGLocSDK.log on external storage. */
	static volatile boolean enableSdcardLog = false;
	/** Log each record the uploader sends. */
	static volatile boolean enableUpDebug = false;
	/** Lowest android.util.Log priority that is logged; 4 (INFO) hides the SDK's debug lines. */
	static volatile int logLevel = 4;
	/** Free text sent with each uploaded record. */
	static volatile String extra = null;
	/** Where the uploader posts its records; nothing is uploaded while it is empty. */
	static volatile String uploadUrl = null;

	private Consts() {
	}
}
