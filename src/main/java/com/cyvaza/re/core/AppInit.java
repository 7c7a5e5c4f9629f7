package com.cyvaza.re.core;

import com.cyvaza.re.J_Application;

/**
 * What part re's desktop sets up as it opens: the request listeners of its library layer
 * (J_Application.registerListeners), once the program's Application has attached part re.
 */
public class AppInit {

	public static void run() {
		if (J_Application.context != null) {
			J_Application.registerListeners();
		}
	}
}
