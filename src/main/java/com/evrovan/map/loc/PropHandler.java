package com.evrovan.map.loc;

/**
 * Applies SGLocClient.setProp: "coordType" (WGS84, GCJ02 or SG) sets the client's coordinates;
 * "noc", "enableSdcardLog", "enableUpDebug", "logLevel", "extra" and "uploadUrl" set the
 * {@link Consts} of the same name. Unknown names and unreadable values are ignored.
 */
final class PropHandler {
	private PropHandler() {
	}

	static void apply(SGLocClient client, String name, String value) {
		Logger.log("setProp(" + name + ", " + value + ")");
		try {
			if ("coordType".equals(name)) {
				client.coordType = CoordType.valueOf(value);
			} else if ("noc".equals(name)) {
				Consts.noc = Boolean.parseBoolean(value);
			} else if ("enableSdcardLog".equals(name)) {
				Consts.enableSdcardLog = Boolean.parseBoolean(value);
			} else if ("enableUpDebug".equals(name)) {
				Consts.enableUpDebug = Boolean.parseBoolean(value);
			} else if ("logLevel".equals(name)) {
				Consts.logLevel = Integer.parseInt(value);
			} else if ("extra".equals(name)) {
				Consts.extra = value;
			} else if ("uploadUrl".equals(name)) {
				Consts.uploadUrl = value;
			}
		} catch (RuntimeException ignored) {
		}
	}
}
