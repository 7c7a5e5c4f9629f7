package com.cyvaza.j_libs;

/**
 * j_libs as its pages reach it: the data handler of the configuration LibInitializer was given
 * (part re's DataHandler, as J_Application hands it), that one also when none was given.
 */
public class JLibs {

	private static final JLibs instance = new JLibs();
	private final Object defaultHandler = new com.cyvaza.re.data.handler.DataHandler();

	public static JLibs getInstance() {
		return instance;
	}

	public Object getHandler() {
		AdvertConfig config = LibInitializer.getConfig();
		Object handler = config == null ? null : config.getDataHandler();
		return handler != null ? handler : defaultHandler;
	}
}
